/*
 * Hosts two tabs, "有氧跑步" backed by RunFragment and "综合力量" backed by ForceFragment, in a ViewPager
 * paired with a PagerSlidingTabStrip, under a title bar built by TitleManager. MyAdapter stores
 * each fragment it creates in the activity's fields. onClick reads the current tab's ShareEntity
 * from that field to fill a SharePopupWindow. The share button appears only for users whose Isblue
 * value is "yes", and the title's left text closes the activity.
 */
package cn.com.mitebex.fitness.tabme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.BaseUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.PagerSlidingTabStrip;

public class TakeExerciseActivity extends FragmentActivity implements View.OnClickListener {
    private PagerSlidingTabStrip myorderTabs;
    private ViewPager myorderViewpager;
    /**
     * The order of these titles matches the positions handled in MyAdapter.getItem, and their
     * count sets the number of pages.
     */
    private String[] titles={"有氧跑步","综合力量"};
    private RunFragment runFragment;
    private ForceFragment forceFragment;
    ShareEntity shareEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeexercise);
        assignViews();
    }

    private void assignViews() {
        TitleManager titleManager = new TitleManager(this, "锻炼记录", this);
        // The value is checked for emptiness before the comparison; the share image and its click
        // listener are set up only when it equals "yes".
        if(!TextUtils.isEmpty(UserConfig.getInstance().getUserinfo().getIsblue())&&UserConfig.getInstance().getUserinfo().getIsblue().equals("yes")){
            titleManager.right_image.setImageResource(R.drawable.share_img);
            titleManager.right_image.setVisibility(View.VISIBLE);
            titleManager.right_image.setOnClickListener(this);
        }
        myorderTabs = (PagerSlidingTabStrip)findViewById(R.id.myorder_tabs);
        myorderViewpager=(ViewPager)findViewById(R.id.myorder_viewpager);
        myorderTabs.setTextColorResource(R.color.white);//字体颜色
        myorderViewpager.setAdapter(new MyAdapter(getSupportFragmentManager(),titles));
        myorderTabs.setViewPager(myorderViewpager);
        titleManager.hideImageView(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_image:
                // Page 0 is the running tab and any other page is the strength tab. If the pager
                // has not yet built that tab's fragment, the field is null and the tap is ignored.
                if (myorderViewpager.getCurrentItem()==0){
                    if (runFragment==null){
                        return;
                    }
                    shareEntity=runFragment.getShareEntityCardios();
                }else {
                    if (forceFragment==null){
                        return;
                    }
                    shareEntity=forceFragment.getShareEntityStrengths();
                }
                // A fragment with no ShareEntity yet gets a toast saying sharing is not possible
                // without data, instead of a popup.
                if (shareEntity!=null){
                    SharePopupWindow window = new SharePopupWindow("");
                    window.initViews(TakeExerciseActivity.this);
                    window.setUrl(shareEntity.getShareurl());
                    window.setImgUrl(shareEntity.getPictureurl());
                    window.setTitle(shareEntity.getTitle());
                    window.setContent(shareEntity.getContent());
                    // The popup is filled from the entity and shown below the top title bar;
                    // BaseUtil.addScreenBg is applied after it is shown.
                    window.showAsDropDown(findViewById(R.id.top_title));
                    BaseUtil.addScreenBg(window, this);
                }else {
                    Toast.makeText(this,"没有数据时不能分享",Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.title_left_text :
                this.finish();

                break;
        }

    }

    /**
     * getItem creates each fragment at most once and keeps it in the activity's runFragment or
     * forceFragment field, so onClick reaches the same instance the pager displays.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        String[] _titles;

        public MyAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this._titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _titles[position];
        }

        @Override
        public int getCount() {
            return _titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (runFragment == null) {
                        runFragment = new RunFragment();
                    }
                    return runFragment;
                case 1:
                    if (forceFragment == null) {
                        forceFragment = new ForceFragment();
                    }
                    return forceFragment;
            }
            // Not reached while getCount returns the two titles, because positions then run only
            // from 0 to 1.
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(this,TakeExerciseActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this,TakeExerciseActivity.class.getName());

    }
}
