/*
 * Shows RunningDatas rows: the date, then distance, time and calorie, each formatted through a
 * string resource. The list is held, not copied, and null becomes an empty list, so getCount never
 * sees null.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.RunningDatas;

/**
 * 有氧运动记录: 每行日期、距离、时长和卡路里
 */
public class RunDataAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<RunningDatas> list;

    public RunDataAdapter(Context context, ArrayList<RunningDatas> list) {
        this.mContext = context;
        // Null becomes an empty list, so a missing result shows no rows instead of failing.
        this.list = list != null ? list : new ArrayList<RunningDatas>();
    }

    /**
     * Does not refresh; the caller must call notifyDataSetChanged after swapping the list.
     */
    public void setList(ArrayList<RunningDatas> list) {
        this.list = list != null ? list : new ArrayList<RunningDatas>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_run_data, parent, false);
        }
        // All four texts are reset on every call because rows are recycled.
        RunningDatas data = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_run_date)).setText(data.getDate());
        ((TextView) convertView.findViewById(R.id.tv_run_distance)).setText(
                mContext.getString(R.string.views_run_distance, data.getDistance()));
        ((TextView) convertView.findViewById(R.id.tv_run_time)).setText(
                mContext.getString(R.string.views_run_time, data.getTime()));
        ((TextView) convertView.findViewById(R.id.tv_run_calorie)).setText(
                mContext.getString(R.string.views_run_calorie, data.getCalorie()));
        return convertView;
    }
}
