/*
 * Fills a list with rows that show two body readings side by side, one row per ComdataBean, in the
 * contrast_item layout. getCount and getItem read straight from the public moisturecontent list.
 * getView inflates or recycles a row, caches its child views in a ViewHolder stored on the row's
 * tag, and paints the background through setItemColor. It then fills the name, the left value, the
 * right value and the units. The list is held by reference, so changes the caller makes to it show
 * up the next time rows are bound.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.ComdataBean;

import java.util.List;

public class MuscleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied; every count, item and row reads this list, so it must be
     * non-null before the list view asks for getCount.
     */
    public List<ComdataBean> moisturecontent;

    public MuscleAdapter(Context mContext, List<ComdataBean> morecontent) {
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
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a fresh one is inflated and its
        // views are looked up once; inflating with a null parent means the root's XML layout
        // params are not applied.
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

        // The background is set on every bind, not only on inflate, so a recycled row never keeps
        // the previous item's colour.
        setItemColor(holder,position);
        
        holder.body_attr_name_tv.setText(moisturecontent.get(position).getItems());

        holder.body_left_arrt_value_tv.setText(String.valueOf(moisturecontent.get(position).getLeftnvalue()));
        holder.body_right_arrt_value_tv.setText(String.valueOf(moisturecontent.get(position).getNvalue()));

        holder.body_left_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());
        // Both sides show the same unit, taken from getNvalue_units.
        holder.body_right_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());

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
        // A difference of zero means the two readings match; e.g. left 42 and right 42 give
        // c_same, while 42 and 40 give c_diffent.
        if (moisturecontent.get(position).getLeftnvalue() - moisturecontent.get(position).getNvalue() == 0) {
            holder.item_ln.setBackgroundColor(context.getResources().getColor(R.color.c_same));
        } else {
            holder.item_ln.setBackgroundColor(context.getResources().getColor(R.color.c_diffent));
        }
    }
    
}
