/*
 * Shows the about screen: onCreate inflates the layout and fills verson_name with the versionName
 * that the package manager reports for this app's own package. The title bar comes from
 * TitleManager with this activity as its click listener, so its back control lands in onClick. The
 * screen finishes itself on the title back tap, on the back key, or whenever it is stopped, and it
 * reports each resume and pause to YouMengSTA under the class name.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

public class AboutActivity extends SuperActivity implements View.OnClickListener {

    // 左边 返回button;中间 title
    private TitleManager titleManaget;
    // 版本显示
    TextView verson_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        verson_name = (TextView) findViewById(R.id.verson_name);

        // A failed lookup is only printed, and the label then keeps whatever text the layout gives
        // it.
        try {
            verson_name.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Finishing here means the screen never waits in the back stack once it is hidden, so
        // leaving it by any route destroys it.
        finish();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_text: // 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initTitle() {
        // 创建title 左边返回 中间 title
        titleManaget = new TitleManager(this, "关于我们", this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
    }
}
