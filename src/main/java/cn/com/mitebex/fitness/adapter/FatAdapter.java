/*
 * Shows body-composition comparison rows (ComdataBean) in contrast_item, each with the item name
 * beside a left value and a right value. Rows where the two values match get a different
 * background from rows where they differ. The caller's list is kept by reference in the public
 * moisturecontent field, so changes to it show only after notifyDataSetChanged. getView builds a
 * ViewHolder once per inflated row and stores it in the tag, then recolours and rebinds the row on
 * every call.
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

public   class  FatAdapter extends BaseAdapter {
   private Context context;
   public List<ComdataBean> moisturecontent;
    private  LayoutInflater      mInflater;
    public FatAdapter(Context context, List<ComdataBean> moisturecontent) {
        super();
        this.context = context;
        this.moisturecontent = moisturecontent;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return  moisturecontent.size();
    }

    @Override
    public Object getItem(int i) {
        return moisturecontent.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it is not stable across reordering.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.contrast_item, null);
            viewHolder.body_attr_name_tv = (TextView) convertView.findViewById(R.id.body_attr_name_tv);
            viewHolder.body_left_arrt_value_tv = (TextView) convertView.findViewById(R.id.body_left_arrt_value_tv);
            viewHolder.body_left_attr_value_unit_tv = (TextView) convertView.findViewById(R.id.body_left_attr_value_unit_tv);
            viewHolder.body_right_arrt_value_tv = (TextView) convertView.findViewById(R.id.body_right_arrt_value_tv);
            viewHolder.body_right_attr_value_unit_tv = (TextView) convertView.findViewById(R.id.body_right_attr_value_unit_tv);
            viewHolder.item_ln = (LinearLayout) convertView.findViewById(R.id.item_ln);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();}
        // The tint is set on every bind, because a recycled row would otherwise keep its previous
        // item's colour.
        setItemColor(viewHolder,position);
        viewHolder.body_attr_name_tv.setText(moisturecontent.get(position).getItems());
        // Both numbers are rendered with String.valueOf, with no rounding or number formatting
        // applied.
        viewHolder.body_left_arrt_value_tv.setText(String.valueOf(moisturecontent.get(position).getLeftnvalue()));
        viewHolder.body_right_arrt_value_tv.setText(String.valueOf(moisturecontent.get(position).getNvalue()));
        viewHolder.body_left_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());
        viewHolder.body_right_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());
        return convertView;
    }

    /**
     * A left minus right difference of exactly zero selects R.color.c_same, and any other
     * difference selects R.color.c_diffent. For example, 15 and 15 give c_same, and 15 and 16 give
     * c_diffent. The colour is resolved through context's resources and passed to
     * setBackgroundColor as a colour value, not a resource id.
     */
    private void setItemColor(ViewHolder viewHolder, int position) {
        if((moisturecontent.get(position).getLeftnvalue()-moisturecontent.get(position).getNvalue())==0){
            viewHolder.item_ln.setBackgroundColor(context.getResources().getColor(R.color.c_same));
        }else {
            viewHolder.item_ln.setBackgroundColor(context.getResources().getColor(R.color.c_diffent));
        }
    }


    /**
     * The holder is filled directly in getView rather than by a constructor, and its private
     * fields are read only by the enclosing adapter.
     */
    class ViewHolder{
        private TextView  body_attr_name_tv;
        private TextView  body_left_arrt_value_tv;
        private TextView  body_left_attr_value_unit_tv;//左单位
        private TextView  body_right_arrt_value_tv;
        private TextView  body_right_attr_value_unit_tv;
        private LinearLayout item_ln;
    }
}
