/*
 * Shows each training record as one row: the day of entry, the venue, the entry and exit clock
 * times, the duration and the calories. An empty start or end timestamp is replaced with the
 * current time in "yyyy-MM-dd HH:mm:ss" form, and other empty fields become "", "00:00:00" or "0",
 * all written back into the Train entity. The date heading and both clock times are then derived
 * from those timestamps, so each must have a space before its time part.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.TrainRecordListEntity;
import cn.com.mitebex.fitness.utils.DateUtils;

import java.util.Date;

/**
 * 入出场记录适配器
 */
public class StoreRecordAdapter extends ArrayListAdapter<TrainRecordListEntity.Train> {

    public StoreRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.store_record_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }

        TrainRecordListEntity.Train train = (TrainRecordListEntity.Train) getItem(position);
        if (train != null) {
            if (TextUtils.isEmpty(train.getStartdate())) {
                // Filling in the current time keeps the parse and split(" ")[1] below working; an
                // empty start then shows as today's date with the present clock time.
                train.setStartdate(DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss"));//获取当前时间
            }
            if (TextUtils.isEmpty(train.getVenuename())) {
                train.setVenuename("");
            }
            if (TextUtils.isEmpty(train.getEnddate())) {
                train.setEnddate(DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss"));//获取当前时间
            }
            if (TextUtils.isEmpty(train.getTime())) {
                train.setTime("00:00:00");
            }

            if (TextUtils.isEmpty(train.getCalorie())) {
                train.setCalorie("0");
            }
            // The start timestamp is parsed with the same pattern it was defaulted in and
            // reformatted to year, month and day only, so the heading shows just the calendar day
            // of entry.
            Date traindate = DateUtils.stringToDate(train.getStartdate(), "yyyy-MM-dd HH:mm:ss");

            holer.datetime_tv.setText(DateUtils.dateToString(traindate, "yyyy\u5e74MM\u6708dd\u65e5"));

            holer.output_store_name_tx.setText(train.getVenuename());//场馆
            // split(" ")[1] takes the text after the first space, the clock time; an end date with
            // no space has no index 1 and throws ArrayIndexOutOfBoundsException.
            holer.output_store_time_tx.setText(train.getEnddate().split(" ")[1]);//出场时间
            holer.time_tv.setText(train.getTime());//时长
            holer.calorie_tv.setText(train.getCalorie());//消耗卡路里

            // The one venue name fills both the entry and the exit side of the row.
            holer.input_store_name_tx.setText(train.getVenuename());//场馆
            holer.input_store_time_tx.setText(train.getStartdate().split(" ")[1]);//入场时间

        }
        return convertView;
    }

    /**
     * Caches the row's views, looked up once at inflation, so reuse skips findViewById.
     */
    public class ViewHoler {

        TextView datetime_tv;//日期

        TextView output_store_name_tx;//场馆
        TextView output_store_time_tx;//出场时间

        TextView time_tv;//时长
        TextView calorie_tv;//消耗卡路里

        TextView input_store_name_tx;//入场馆
        TextView input_store_time_tx;//入场时间


        public ViewHoler(View convertView) {

            datetime_tv = (TextView) convertView.findViewById(R.id.datetime_tv);

            output_store_name_tx = (TextView) convertView.findViewById(R.id.output_store_name_tx);//场馆
            output_store_time_tx = (TextView) convertView.findViewById(R.id.output_store_time_tx);//出场时间

            time_tv = (TextView) convertView.findViewById(R.id.time_tv);//时长
            calorie_tv = (TextView) convertView.findViewById(R.id.calorie_tv);//消耗卡路里
            calorie_tv = (TextView) convertView.findViewById(R.id.calorie_tv);

            input_store_name_tx = (TextView) convertView.findViewById(R.id.input_store_name_tx);
            input_store_time_tx = (TextView) convertView.findViewById(R.id.input_store_time_tx);

        }

    }
}
