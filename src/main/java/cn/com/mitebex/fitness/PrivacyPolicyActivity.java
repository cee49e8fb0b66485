/*
 * Shows a fixed privacy-policy layout under a titled bar; tapping the title's left text closes the
 * screen.
 */
package cn.com.mitebex.fitness;

import android.os.Bundle;
import android.view.View;

import cn.com.mitebex.fitness.utils.TitleManager;

/**
 * 隐私政策（设置页“隐私政策”打开）：一页说明文字
 */
public class PrivacyPolicyActivity extends SuperActivity {

    private TitleManager titleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    public void initTitle() {
        // Passing this as the listener routes title clicks to onClick below.
        titleManager = new TitleManager(this, "隐私政策", this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_text) {
            finish();
        }
    }
}
