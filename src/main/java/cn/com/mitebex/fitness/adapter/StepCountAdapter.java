/*
 * Draws each WalkEntity as one row of date, step count, calorie and distance, reusing inflated
 * rows through a holder stored in the view tag. Before display, empty date, time, calorie and
 * distance fields are replaced with defaults through the entity's setters. This means drawing a
 * row also changes the list data it reads from.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.WalkListEntity;

public class StepCountAdapter extends ArrayListAdapter<WalkListEntity.WalkEntity>{

    public StepCountAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_step_count_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        }else{
            holer = (ViewHoler)convertView.getTag();
        }

        WalkListEntity.WalkEntity item = (WalkListEntity.WalkEntity)getItem(position);
        if(item != null){
            // 空字段补全默认值
            if(TextUtils.isEmpty(item.getDate())){
                // Defaults are written back into the item, so any later read of the same entity
                // sees "" or "0" instead of its empty value.
                item.setDate("");
            }

            // Time is given a default here but no view displays it; only date, step, calorie and
            // distance reach the row.
            if(TextUtils.isEmpty(item.getTime())){
                item.setTime("0");
            }
            if(TextUtils.isEmpty(item.getCalorie())){
                item.setCalorie("0");
            }
            if(TextUtils.isEmpty(item.getDistance())){
                item.setDistance("0");
            }

            holer.datetime_tv.setText(item.getDate());

            // time_long_tv is filled from the step count; step gets no default above, so it is
            // shown as stored.
            holer.time_long_tv.setText(item.getStep());
            holer.calorie_tv.setText(item.getCalorie());
            holer.distance_tv.setText(item.getDistance());

        }
        return convertView;
    }

    /**
     * Holds the row's four TextViews, looked up once when the row is inflated.
     */
    public class ViewHoler {

        TextView datetime_tv;
        TextView time_long_tv;
        TextView calorie_tv;
        TextView distance_tv;

        public ViewHoler(View convertView) {

            datetime_tv = (TextView) convertView.findViewById(R.id.datetime_tv);
            time_long_tv = (TextView) convertView.findViewById(R.id.time_long_tv);
            calorie_tv = (TextView) convertView.findViewById(R.id.calorie_tv);
            distance_tv = (TextView) convertView.findViewById(R.id.distance_tv);

        }
    }

}
