/*
 * Binds leaderboard entries held by ArrayListAdapter into ranking_item rows. getView recycles rows
 * through a ViewHoler tag, writes defaults into blank fields of each entry, and loads the avatar
 * through xUtils image binding. It then shows rank, name and store. Which figure and unit appear
 * in num_tv and tv depends on rankType, which callers set through setRankType, and the sex field
 * picks the icon.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.RankingEntity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RankingAdapter extends ArrayListAdapter<RankingEntity.Ranking> {

    /**
     * Starts empty, which falls through to the calorie branch in getView; it must not be set to
     * null, because getView calls equals on it.
     */
    private String rankType = "";

    /**
     * Field initialisers run after super(context) returns, so mContext here is whatever the
     * superclass constructor set. GIFs are not ignored, the placeholder is centred, and a failed
     * load shows defheadpic.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setIgnoreGif(false)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE).setFailureDrawable(mContext.getResources().getDrawable(R.drawable.defheadpic)).build();

    public RankingAdapter(Context context) {
        super(context);
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ranking_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        } else holer = (ViewHoler) convertView.getTag();

        RankingEntity.Ranking item = (RankingEntity.Ranking) getItem(position);
        if (item != null) {

            // Blank fields (null or empty, as TextUtils.isEmpty checks) are overwritten on the
            // entity itself, so the defaults persist in the list. Ranking, calorie and step count
            // become "0", the avatar URL and names become "", and sex becomes "男" (male).
            if (TextUtils.isEmpty(item.getHeadurl())) {
                item.setHeadurl("");
            }

            if (TextUtils.isEmpty(item.getRanking())) {
                item.setRanking("0");
            }

            if (TextUtils.isEmpty(item.getUsername())) {
                item.setUsername("");
            }

            if (TextUtils.isEmpty(item.getStorename())) {
                item.setStorename("");
            }

            if (TextUtils.isEmpty(item.getCalorie())) {
                item.setCalorie("0");
            }

            if (TextUtils.isEmpty(item.getRunnumber())) {
                item.setRunnumber("0");
            }

            if (TextUtils.isEmpty(item.getSex())) {
                item.setSex("男");
            }

            // Loads the avatar URL into header_iv with the shared imageOptions.
            x.image().bind(holer.header_iv, item.getHeadurl(), imageOptions);
            holer.sort_num_tv.setText(item.getRanking());
            holer.name_tv.setText(item.getUsername());
            holer.store_name_tv.setText(item.getStorename());
            // rankType "5" shows calories with 千卡 (kcal), "0" shows step count with 步 (steps), and
            // "6" shows getTime with 天 (days). Any other value, including the initial "", falls
            // back to calories. getTime is not defaulted above, so it shows whatever the entity
            // holds.
            if (rankType.equals("5")) {
                holer.num_tv.setText(item.getCalorie());
                holer.tv.setText("千卡");
            } else if (rankType.equals("0")) {
                holer.num_tv.setText(item.getRunnumber());
                holer.tv.setText("步");
            } else if (rankType.equals("6")) {
                holer.num_tv.setText(item.getTime());
                holer.tv.setText("天");
            } else {
                holer.num_tv.setText(item.getCalorie());
                holer.tv.setText("千卡");
            }

            // Because an empty sex was defaulted to "男" above, only a non-empty value other than
            // "男" picks the woman icon.
            if (item.getSex().equals("男")) {
                holer.sex_iv.setImageResource(R.drawable.man);
            } else {
                holer.sex_iv.setImageResource(R.drawable.woman);
            }

        }
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row; the instance is stored on the row's tag
     * and reused when the row is recycled.
     */
    public class ViewHoler {
        TextView sort_num_tv;
        TextView name_tv;
        TextView store_name_tv;
        TextView num_tv;
        TextView tv;

        ImageView sex_iv;
        ImageView header_iv;

        public ViewHoler(View view) {

            sort_num_tv = (TextView) view.findViewById(R.id.sort_num_tv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            store_name_tv = (TextView) view.findViewById(R.id.store_name_tv);
            num_tv = (TextView) view.findViewById(R.id.num_tv);
            tv = (TextView) view.findViewById(R.id.tv);
            sex_iv = (ImageView) view.findViewById(R.id.sex_iv);
            header_iv = (ImageView) view.findViewById(R.id.header_iv);

        }
    }


}
