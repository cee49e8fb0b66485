/*
 * Fills a list with body-shape comparison rows, one per PercentdataBean, in contrast_item. getView
 * recycles rows through a ViewHolder tag, sets the label, and paints the row background by whether
 * the left and right strings match. It then colours each value by its body-type wording through
 * setItemTextColor and setRightTextC, and writes the values and units. The boolean passed to the
 * constructor is kept in the public nomal field.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.PercentdataBean;

import java.util.List;

public class PercentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    public boolean nomal;
    /**
     * Held by reference, not copied; count, item lookup and every row bind read this list
     * directly.
     */
    public List<PercentdataBean> moisturecontent;

    public PercentAdapter(Context mContext, List<PercentdataBean> morecontent,boolean nomal) {
        context = mContext;
        moisturecontent = morecontent;
        this.nomal = nomal;
        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return moisturecontent.size();
    }

    public Object getItem(int position) {
        return moisturecontent.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so it does not stay with an entry if the list changes order.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.contrast_item, null);
            holder.body_attr_name_tv = (TextView) convertView.findViewById(R.id.body_attr_name_tv);
            holder.body_left_arrt_value_tv = (TextView) convertView.findViewById(R.id.body_left_arrt_value_tv);
            holder.body_left_attr_value_unit_tv = (TextView) convertView.findViewById(R.id.body_left_attr_value_unit_tv);
            holder.body_right_arrt_value_tv = (TextView) convertView.findViewById(R.id.body_right_arrt_value_tv);
            holder.body_right_attr_value_unit_tv = (TextView) convertView.findViewById(R.id.body_right_attr_value_unit_tv);
            holder.item_ln = (LinearLayout) convertView.findViewById(R.id.item_ln);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.body_attr_name_tv.setText(moisturecontent.get(position).getItems());

        // setItemColor compares the left and right values in a way that accepts null, and the
        // colour step below checks for null as well.
        setItemColor(holder, position);

        // The text colour is decided from the raw strings before they are written, and only when
        // both sides are present.
        String str1 = moisturecontent.get(position).getLeftnvalue();
        String str2 = moisturecontent.get(position).getNvalue();
        if (str1 != null && ( str2 != null))
        {
            setItemTextColor(holder, str1);
            setRightTextC(holder, str2);
        }

        holder.body_left_arrt_value_tv.setText(String.valueOf(moisturecontent.get(position).getLeftnvalue() ));
        holder.body_right_arrt_value_tv.setText(String.valueOf(moisturecontent.get(position).getNvalue() ));

        if (position != 0 || position != 1)
        {
            // Both sides show the single unit from getNvalue_units.
            holder.body_left_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());
            holder.body_right_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());
        }

        return convertView;
    }

    class ViewHolder {
        private TextView body_attr_name_tv;
        private TextView body_left_arrt_value_tv;
        private TextView body_left_attr_value_unit_tv;
        private TextView body_right_arrt_value_tv;
        private TextView body_right_attr_value_unit_tv;
        private LinearLayout item_ln;
    }

    private void setItemColor(ViewHolder holder, int position) {
        // TextUtils.equals treats two nulls as equal, so a row with neither value set gets c_same,
        // while one null and one non-null value give c_diffent.
        if (TextUtils.equals(moisturecontent.get(position).getLeftnvalue(), moisturecontent.get(position).getNvalue())) {
            holder.item_ln.setBackgroundColor(context.getResources().getColor(R.color.c_same));
        } else {
            holder.item_ln.setBackgroundColor(context.getResources().getColor(R.color.c_diffent));
        }
    }

    /**
     * Maps body-type words to three text colours for the left value. Obese or emaciated types get
     * the first colour; slightly overweight, hidden obesity or slightly underweight get the
     * second; any other wording gets the third. For example, "偏瘦型" takes the second colour.
     */
    private void setItemTextColor(ViewHolder holder, String str) {
        if (str.equals("肥胖体型") || str.equals("消瘦型")) {
            holder.body_left_arrt_value_tv.setTextColor(Color.parseColor("#D0021B"));
        } else if (str.equals("偏胖体型") || str.equals("隐形肥胖") || str.equals("偏瘦型")) {
            holder.body_left_arrt_value_tv.setTextColor(Color.parseColor("#F6A623"));
        } else {
            holder.body_left_arrt_value_tv.setTextColor(Color.parseColor("#98DD59"));
        }
    }

    /**
     * Applies the same word-to-colour mapping as setItemTextColor to the right value view; the two
     * word lists need to stay identical for both sides to colour alike.
     */
    private void setRightTextC(ViewHolder holder, String str) {
        if (str.equals("肥胖体型") || str.equals("消瘦型")) {
            holder.body_right_arrt_value_tv.setTextColor(Color.parseColor("#D0021B"));
        } else if (str.equals("偏胖体型") || str.equals("隐形肥胖") || str.equals("偏瘦型")) {
            holder.body_right_arrt_value_tv.setTextColor(Color.parseColor("#F6A623"));
        } else {
            holder.body_right_arrt_value_tv.setTextColor(Color.parseColor("#98DD59"));
        }
    }
}
