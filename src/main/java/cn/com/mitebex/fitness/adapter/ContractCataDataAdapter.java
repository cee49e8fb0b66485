/*
 * Lists body-measurement comparison rows (ComdataBean) in contrast_item, putting each item's name
 * beside a left value and a right value. Rows whose two values differ get a different tint. The
 * adapter holds the caller's list by reference through the public moisturecontent field, so the
 * count and contents follow that list, and the caller must call notifyDataSetChanged after
 * changing it. getView builds a ViewHolder once per inflated row and stores it in the tag, while
 * setItemColor and the text bindings run on every call.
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

public class ContractCataDataAdapter extends BaseAdapter {
    private Context context;
    public List<ComdataBean> moisturecontent;
    private  LayoutInflater      mInflater;

    public ContractCataDataAdapter(Context context, List<ComdataBean> moisturecontent) {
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
    public Object getItem(int position) {
        return moisturecontent.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever the list is reordered.
        return position;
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
        // The colour is reapplied on every bind, because a recycled row would otherwise keep the
        // previous item's tint.
        setItemColor(viewHolder,position);
        viewHolder.body_attr_name_tv.setText(moisturecontent.get(position).getItems());
        // Both numeric values go through String.valueOf, so they display in Java's default string
        // form with no rounding or unit formatting.
        viewHolder.body_left_arrt_value_tv.setText(String.valueOf(moisturecontent.get(position).getLeftnvalue()));
        viewHolder.body_right_arrt_value_tv.setText(String.valueOf(moisturecontent.get(position).getNvalue()));
        viewHolder.body_left_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());
        viewHolder.body_right_attr_value_unit_tv.setText(moisturecontent.get(position).getNvalue_units());

        return convertView;
    }

    /**
     * Compares by subtraction: a difference of exactly zero selects R.color.c_body, and anything
     * else selects R.color.c_title. For example, left 20 and right 20 give c_body, while left 20
     * and right 21 give c_title. setBackgroundResource takes the colour resource id directly.
     */
    private void setItemColor(ViewHolder viewHolder, int position) {
        if((moisturecontent.get(position).getLeftnvalue()-moisturecontent.get(position).getNvalue())==0){
            viewHolder.item_ln.setBackgroundResource(R.color.c_body);
        }else {
            viewHolder.item_ln.setBackgroundResource(R.color.c_title);
        }
    }
 /**
  * A plain holder filled field by field in getView. Its private fields are read only by the
  * enclosing adapter.
  */
 class ViewHolder{
     private TextView  body_attr_name_tv;
     private TextView  body_left_arrt_value_tv;
     private TextView  body_left_attr_value_unit_tv;//左单位
     private TextView  body_right_arrt_value_tv;
     private TextView  body_right_attr_value_unit_tv;
     private LinearLayout  item_ln;
 }
}
