/*
 * Displays a single strength-training record. onCreate inflates the layout and calls setupViews,
 * which fills the views from the JSON record passed in the "item" extra. Only when that extra is
 * absent does it ask DataService for data, and forceCallback then fills the same views from the
 * first entry of the reply. SetvalueOfUI is the one place both paths write the duration, calorie
 * count and weight list, so they share one adapter and one set of views. The title's left text
 * closes the screen, and each resume and pause is reported to YouMengSTA.
 */
package cn.com.mitebex.fitness.tabme;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.ForceDataItemAdapter;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.ForceResponse;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.alibaba.fastjson.JSON;
import org.xutils.common.Callback;

import java.util.ArrayList;

/**
 * Shows one strength-training record passed in as JSON under the "item" intent extra, or else the
 * user's latest one from the server: its duration, calorie count and per-weight list.
 */
public class ForceItemActivity extends SuperActivity {
    private LinearLayout cview;
    private TextView timeText, calorieText;
    private ListView forceRefreshlist;
    private ForceResponse.StrengthsEntity frse;
    private ForceDataItemAdapter adapter;
    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forcedata);
        ApplicationInfo.addActivity(this);
        // setupViews must run after setContentView, because its findViewById lookups resolve
        // against the layout set here.
        setupViews();
    }

    private void setupViews() {
        // The whole entity arrives as a JSON string; when the extra is absent the views stay empty
        // until the latest record comes from the server (afit/strengths, below).
        String item = getIntent().getStringExtra("item");
        frse = JSON.parseObject(item,ForceResponse.StrengthsEntity.class);
        adapter = new ForceDataItemAdapter(this);
        cview = (LinearLayout) findViewById(R.id.cview);
        timeText = (TextView) findViewById(R.id.timeText);
        timeText.setTypeface(ApplicationInfo.getInstance().gettf());
        calorieText = (TextView) findViewById(R.id.calorieText);
        calorieText.setTypeface(ApplicationInfo.getInstance().gettf());
        forceRefreshlist = (ListView) findViewById(R.id.forceRefreshlist);
        // Called even when no extra was passed; SetvalueOfUI ignores a null entity, so the screen
        // starts blank and waits for the server reply.
        SetvalueOfUI(frse);
        if (item == null) {
            // 没有传入记录时读取服务器的综合力量数据 (extra "type" 为数据类型)
            new DataService().getForceData_GG(this, null, 0, forceCallback, UserConfig.getInstance().getUserID(), getIntent().getIntExtra("type", 1));
        }
    }

    /**
     * Reply handler for the fallback request. The error, cancel and finish handlers are empty, so
     * a failed or cancelled request leaves the views blank with no message.
     */
    private Callback.CommonCallback<ForceResponse> forceCallback = new Callback.CommonCallback<ForceResponse>() {
        @Override
        public void onSuccess(ForceResponse result) {
            // Only the first strengths entry is shown; a null reply, a null list or an empty list
            // changes nothing on screen.
            if (result != null && result.getStrengths() != null && !result.getStrengths().isEmpty()) {
                SetvalueOfUI(result.getStrengths().get(0));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };

    private void SetvalueOfUI(ForceResponse.StrengthsEntity frse) {
        if (frse != null){
            // Minute and second are joined without zero padding, so 5 and 7 display as "5:7".
            timeText.setText(frse.getMinute()+":"+frse.getSecond());
            calorieText.setText(""+frse.getCalorie());
            // Each call replaces the adapter's list and attaches the adapter again, so a later
            // call redraws the list with the new entity's weights.
            adapter.setList((ArrayList) frse.getKgs());
            forceRefreshlist.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left text acts as Back; any other clicked id is ignored.
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    public void initTitle() {
        new TitleManager(this
                , "锻炼数据", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the report in onPause; both identify this screen by its class name.
        YouMengSTA.getInstance().Activity_onResume(this,ForceItemActivity.this.getClass().getName());

    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this,ForceItemActivity.this.getClass().getName());
    }
}
