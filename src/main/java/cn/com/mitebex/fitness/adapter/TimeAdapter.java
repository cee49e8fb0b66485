/*
 * Lists time choices and ticks the saved one. type picks both the unit string and the preferences
 * key, and each row's text is compared with the saved value.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;

/**
 * 时长选择列表: type "4" 是亮屏时间 (秒, 存在 "display_time"), 其它是久坐提醒间隔 (分钟, 存在 "sit_time_val");
 * 已保存的那一项打勾
 */
public class TimeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> times;
    /**
     * Only "4" is special; any other value, including null, takes the sit-reminder path.
     */
    private final String type;

    public TimeAdapter(Context context, List<String> times, String type) {
        this.mContext = context;
        this.times = times;
        this.type = type;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_display_time, parent, false);
        }
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        ImageView ivSelected = (ImageView) convertView.findViewById(R.id.iv_time_selected);
        boolean display = "4".equals(type);
        String time = times.get(position);
        tvTime.setText(mContext.getString(display ? R.string.views_seconds : R.string.views_minutes, time));
        // Read on every getView, so a value saved elsewhere shows after the next refresh.
        String saved = SharedPreferencesUtils.getAlarmVal(mContext, display ? "display_time" : "sit_time_val");
        // The match is an exact string match: a saved "15" ticks only the row "15". INVISIBLE
        // keeps the icon's space so the text does not shift.
        ivSelected.setVisibility(time.equals(saved) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
