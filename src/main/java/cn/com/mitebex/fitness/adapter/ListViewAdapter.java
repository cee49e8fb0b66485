/*
 * Always reports zero rows, so any list using this adapter stays empty.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 消息中心列表 (页面还没有数据来源, 列表为空)
 */
public class ListViewAdapter extends BaseAdapter {
    private final Context mContext;

    public ListViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // With a count of 0, getView is never asked for a row.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(mContext);
    }
}
