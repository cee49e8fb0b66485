/*
 * Membership detail screen filled entirely from intent extras: name, type and category as labels,
 * and storelist as a JSON array of store names in a list. Nothing is requested from the network.
 */
package cn.com.mitebex.fitness.tabclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.TitleManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 会籍类型详情：名称、类型、类别和可用门店（我的会籍列表的一行打开，门店是 storelist 里的 JSON 数组）
 */
public class MyMemberDetailActivity extends SuperActivity {

    private TitleManager titleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_detail);
    }

    @Override
    public void initTitle() {
        titleManager = new TitleManager(this, "会籍详情", this);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_member_name)).setText("名称: " + text(getIntent().getStringExtra("name")));
        ((TextView) findViewById(R.id.tv_member_type)).setText("类型: " + text(getIntent().getStringExtra("type")));
        ((TextView) findViewById(R.id.tv_member_category)).setText("类别: " + text(getIntent().getStringExtra("category")));
        // Gson maps storelist to a list of strings, so the text ["A","B"] becomes two rows.
        // Malformed JSON is not caught here, and Gson's exception leaves initView.
        List<String> stores = null;
        String json = getIntent().getStringExtra("storelist");
        if (json != null) {
            stores = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        // Covers both a missing extra and JSON that Gson maps to null, so the list shows empty
        // rather than failing on a null list.
        if (stores == null) {
            stores = new ArrayList<String>();
        }
        ListView lv_member_stores = (ListView) findViewById(R.id.lv_member_stores);
        // Uses the platform's one-line row layout, so each store name fills a plain text row.
        lv_member_stores.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stores));
    }

    /**
     * Turns a missing extra into an empty string so the labels never show "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_text) {
            finish();
        }
    }
}
