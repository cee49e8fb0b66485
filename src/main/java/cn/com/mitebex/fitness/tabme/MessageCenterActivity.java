/*
 * Shows a titled screen with one list whose rows come from ListViewAdapter, separated by one-pixel
 * gray dividers.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.adapter.ListViewAdapter;
import cn.com.mitebex.fitness.utils.TitleManager;

/**
 * 消息中心
 */
public class MessageCenterActivity extends Activity implements View.OnClickListener {

    private ListView message_center_lv;
    private ListViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_activity);
        initView();
    }

    private void initView() {
        // The activity is passed as the title's click listener, but onClick below is empty, so
        // title taps do nothing here.
        new TitleManager(this, "消息中心", this);
        message_center_lv = (ListView) findViewById(R.id.message_center_lv);
        message_center_lv.setDivider(new ColorDrawable(Color.GRAY));
        // Set after setDivider, because setDivider takes the height from the drawable and a
        // ColorDrawable has no height of its own.
        message_center_lv.setDividerHeight(1);
        mAdapter = new ListViewAdapter(MessageCenterActivity.this);
        message_center_lv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View arg0) {

    }
}
