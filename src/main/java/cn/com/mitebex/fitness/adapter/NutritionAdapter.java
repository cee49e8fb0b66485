/*
 * Fills a list with rows that compare two nutrition readings per BodyDataBean, using the shared
 * contrast_item layout. getView recycles rows through a ViewHolder tag and sets the row background
 * through setItemColor, which compares the left and right strings. It colours each value by
 * whether it reads "过量" and writes units only on the first row. Values are strings and are shown
 * as-is. The list is held by reference in moisturecontent.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.BodyDataBean;

import java.util.List;

public class NutritionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Shared by reference with the caller; getCount, getItem and getView all index into it
     * directly, so every requested position must lie within its size.
     */
    public List<BodyDataBean> moisturecontent;

    public NutritionAdapter(Context mContext, List<BodyDataBean> morecontent) {
        context = mContext;
        moisturecontent = morecontent;
        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return moisturecontent.size();
    }

    public Object getItem(int position) {
        return moisturecontent.get(position);
    }

    public long getItemId(int position) {
        // The id is the position itself, so it follows the row slot, not the entry.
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

        // The background is recomputed on each bind, so a reused row does not carry over the
        // previous item's match colour.
        setItemColor(holder,position);

        holder.body_attr_name_tv.setText(moisturecontent.get(position).getItems());

        // Each side is coloured independently: a value equal to "过量" (excess) gets one colour and
        // anything else gets the other. Both branches set a colour, so a recycled row is always
        // reset.
        if (moisturecontent.get(position).getLeftnvalue().equals("过量")) {
            holder.body_left_arrt_value_tv.setTextColor(Color.parseColor("#F24556"));
        } else {
            holder.body_left_arrt_value_tv.setTextColor(Color.parseColor("#98DD59"));
        }

        if (moisturecontent.get(position).getNvalue().equals("过量")) {
            holder.body_right_arrt_value_tv.setTextColor(Color.parseColor("#F24556"));
        } else {
            holder.body_right_arrt_value_tv.setTextColor(Color.parseColor("#98DD59"));
        }

        holder.body_left_arrt_value_tv.setText(moisturecontent.get(position).getLeftnvalue());
        holder.body_right_arrt_value_tv.setText(moisturecontent.get(position).getNvalue());

        // Only the first row shows units. The other rows are cleared explicitly, because a
        // recycled view could still hold the unit text written for row 0.
        if (position == 0) {
            holder.body_left_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());
            holder.body_right_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());
        } else {
            holder.body_left_attr_value_unit_tv.setText("");
            holder.body_right_attr_value_unit_tv.setText("");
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
        // This is an exact string comparison: "过量" against "过量" counts as the same, and "过量"
        // against any other text counts as different. getLeftnvalue must be non-null here, since
        // equals is called on it.
        if (moisturecontent.get(position).getLeftnvalue().equals(moisturecontent.get(position).getNvalue())) {
            holder.item_ln.setBackgroundColor(context.getResources().getColor(R.color.c_same));
        } else {
            holder.item_ln.setBackgroundColor(context.getResources().getColor(R.color.c_diffent));
        }
    }

}
