/*
 * Lists heart-rate entries kept by ArrayListAdapter and filled through setList or setLists.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.HeartListEntity;

/**
 * 心率历史: 每行时间和心率
 */
public class HeartAdapter extends ArrayListAdapter<HeartListEntity.HeartlistBean> {

    public HeartAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_heart, parent, false);
        }
        // Both texts are reset on every call because rows are recycled; the rate is formatted by
        // the views_heart_rate resource.
        HeartListEntity.HeartlistBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_heart_date)).setText(bean.getDate());
        ((TextView) convertView.findViewById(R.id.tv_heart_rate)).setText(
                mContext.getString(R.string.views_heart_rate, bean.getHeartrate()));
        return convertView;
    }
}
