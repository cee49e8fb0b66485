/*
 * Builds one sleep-history row per SleeplistBean from the ArrayListAdapter list. Each row shows
 * the date with total sleep, the bedtime and wake time, the deep and light sleep durations, and a
 * bar for the deep-sleep share. A time is shown only after it parses as HH:mm; an empty or
 * unparsable value shows 00:00. Durations are split into hours and minutes by dividing by 60.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.SleepListEntity;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.StringUtil;

import java.util.Date;

public class HisSleepAdapter extends ArrayListAdapter<SleepListEntity.SleeplistBean> {
    public HisSleepAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.k3_mid_layout, null);
            holder = new ViewHoler(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoler) convertView.getTag();
        }
        SleepListEntity.SleeplistBean sleeplistBean = (SleepListEntity.SleeplistBean) getItem(position);
        // The title color is set before the null check, so every bound row gets white text whether
        // or not an item is present.
        holder.tv_sleep.setTextColor(mContext.getResources().getColor(R.color.white));
        if (sleeplistBean != null) {
           /*
            *无效时显示00:00
           */
            String gosleeptime = sleeplistBean.gosleeptime;
            String getuptime = sleeplistBean.getuptime;
            String browTime = "00:00";
            String endTime = "00:00";

            // The stored value is checked against HH:mm by DateUtils and formatted back in that
            // pattern, and it replaces the 00:00 default only when the check passes.
            if (!StringUtil.isEmpty(gosleeptime)) {
                boolean validDate = DateUtils.isValidDate(gosleeptime, "HH:mm");
                if (validDate) {
                    Date date = DateUtils.ConverToDate(gosleeptime, "HH:mm");
                    browTime = DateUtils.ConverToString(date, "HH:mm");
                }
            }
            if (!StringUtil.isEmpty(getuptime)) {
                boolean validDate = DateUtils.isValidDate(getuptime, "HH:mm");
                if (validDate) {
                    Date date = DateUtils.ConverToDate(getuptime, "HH:mm");
                    endTime = DateUtils.ConverToString(date, "HH:mm");
                }
            }
            holder.tv_sleep_time.setText("入睡时间" + browTime);
            holder.tv_aweek_time.setText("起床时间" + endTime);

            Log.d("睡眠的时间", "入睡时间" + sleeplistBean.getGosleeptime() + "起床时间" + sleeplistBean.getGetuptime());
            // For whole-number minutes, / 60 and % 60 give hours and minutes; a sleeptime of 455
            // shows 7 hours and 35 minutes.
            holder.tv_sleep.setText(sleeplistBean.getDate() + "  睡眠" + sleeplistBean.getSleeptime() / 60 + "小时" + sleeplistBean.getSleeptime() % 60 + "分");
            holder.tv_deep_sleep_time.setText("深睡时长" + sleeplistBean.getDeepsleeptime() / 60 + "小时" + sleeplistBean.getDeepsleeptime() % 60 + "分");
            holder.tv_light_sleep_time.setText("浅睡时长" + sleeplistBean.getShallowsleeptime() / 60 + "小时" + sleeplistBean.getShallowsleeptime() % 60 + "分");
            // Zero deep sleep sets the bar to 0. Otherwise the share is deep times 100 over total,
            // so 90 deep out of 450 total gives 20. The nonzero-total test keeps the division from
            // running with a zero divisor.
            if (sleeplistBean.getDeepsleeptime() == 0) {
                holder.sleep_progress.setProgress(0);
            } else if (sleeplistBean.getSleeptime() != 0) {
                //深睡占总睡眠时长的百分比
                holder.sleep_progress.setProgress((int) (sleeplistBean.getDeepsleeptime() * 100 / sleeplistBean.getSleeptime()));
            }
        }
        return convertView;
    }

    public class ViewHoler {
        TextView tv_sleep, tv_sleep_time, tv_aweek_time, tv_deep_sleep_time, tv_light_sleep_time;
        ProgressBar sleep_progress;

        /**
         * Looks up the five labels and the progress bar once per inflated row.
         */
        public ViewHoler(View convertView) {
            tv_sleep = (TextView) convertView.findViewById(R.id.tv_sleep);
            tv_sleep_time = (TextView) convertView.findViewById(R.id.tv_sleep_time);
            tv_aweek_time = (TextView) convertView.findViewById(R.id.tv_aweek_time);
            tv_deep_sleep_time = (TextView) convertView.findViewById(R.id.tv_deep_sleep_time);
            tv_light_sleep_time = (TextView) convertView.findViewById(R.id.tv_light_sleep_time);
            sleep_progress = (ProgressBar) convertView.findViewById(R.id.sleep_progress);
        }
    }
}
