/*
 * Club card detail screen that shows only a title and an empty-state message. It sends no request
 * and reads no extras.
 */
package cn.com.mitebex.fitness.tabclub;

import android.os.Bundle;
import android.view.View;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.TitleManager;

/**
 * 会籍卡详情（会籍卡列表的一行打开；打开它的一行不带会籍卡的编号，所以只有标题和空页提示）
 */
public class MineClubDetailActivity extends SuperActivity {

    private TitleManager titleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_club_detail);
    }

    @Override
    public void initTitle() {
        titleManager = new TitleManager(this, "会籍卡详情", this);
    }

    @Override
    public void initView() {
        // Built with a null listener and not kept in a field. It is used once, just to show the
        // empty-state text.
        new LoadProgressManager(this, null).showEmpty("暂无详情");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_text) {
            finish();
        }
    }
}
