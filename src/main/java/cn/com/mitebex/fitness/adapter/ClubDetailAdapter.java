/*
 * Lists membership card details (DetailsMode) in club_home_item rows showing the card name, scope
 * and validity range. Tapping a row opens MineClubDetailActivity. getView reuses the ViewHoler
 * stored in each row's tag and passes both validity timestamps through getTime before display. The
 * click listener is attached only when the item is non-null.
 */
package cn.com.mitebex.fitness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.DetailsMode;
import cn.com.mitebex.fitness.tabclub.MineClubDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClubDetailAdapter extends ArrayListAdapter<DetailsMode> {



    public ClubDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.club_home_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        DetailsMode getval = (DetailsMode) getItem(position);
        // For a null item, the text and the click listener left from the row's previous use stay
        // untouched.
        if (getval != null) {
            holer.club_huiji_name.setText("会籍卡名称: " + getval.getType());
            holer.club_shy_fw.setText("适用范围: " + getval.getScope());
            // Both ends go through getTime, so the range shows only the day part, in Chinese
            // year-month-day form, with the hours and minutes dropped.
            holer.club_data_fw.setText("有效期: " + getTime(getval.getStarttime()) + " ~ " + getTime(getval.getEndtime()));
            convertView.setOnClickListener(new BtnListener(getval, position));
        }

        return convertView;
    }

    @SuppressLint("SimpleDateFormat")
    public String getTime(String time) {
        Date date = null;
        String time1 = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
            time1 = new SimpleDateFormat("yyyy年MM月dd日").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;
    }


    public class ViewHoler {

        TextView club_huiji_name;

        TextView club_shy_fw;

        TextView club_data_fw;


        public ViewHoler(View inflate) {
            club_huiji_name = (TextView) inflate.findViewById(R.id.club_huiji_name);
            club_shy_fw = (TextView) inflate.findViewById(R.id.club_shy_fw);
            club_data_fw = (TextView) inflate.findViewById(R.id.club_data_fw);
        }
    }

    private class BtnListener implements View.OnClickListener {
        private DetailsMode dm;
        private int pos;
        public BtnListener(DetailsMode dm,int i) {
            this.dm=dm;
            this.pos=i;
        }

        @Override
        public void onClick(View v) {

            // Starts MineClubDetailActivity with a bare Intent and adds no extras.
            mContext.startActivity(new Intent(mContext, MineClubDetailActivity.class));
        }

    }
}
