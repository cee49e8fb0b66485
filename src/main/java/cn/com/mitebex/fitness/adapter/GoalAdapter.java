/*
 * Shows a comparison table. Each ComdataBean row gives an attribute name, a left value and a right
 * value with the same unit beside each, and a background color that tells whether the two values
 * match. getItem and getItemId return the bean and its position. The list field is public, so a
 * caller can replace it and then notify the adapter.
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

public class GoalAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	public GoalAdapter(Context context, List<ComdataBean> moisturecontent) {
		super();
		this.context = context;
		this.moisturecontent = moisturecontent;
		mInflater = LayoutInflater.from(context);
	}
	public List<ComdataBean> moisturecontent;
	@Override
	public int getCount() {
		return moisturecontent.size();
	}
	@Override
	public Object getItem(int position) {
		return moisturecontent.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The six child views are looked up only for a freshly inflated row; recycled rows take
		// them from the holder in the tag.
		if(null == convertView){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.contrast_item,
					null);
			viewHolder.body_attr_name_tv = (TextView) convertView
					.findViewById(R.id.body_attr_name_tv);
			viewHolder.body_left_arrt_value_tv = (TextView) convertView
					.findViewById(R.id.body_left_arrt_value_tv);
			viewHolder.body_left_attr_value_unit_tv = (TextView) convertView
					.findViewById(R.id.body_left_attr_value_unit_tv);
			viewHolder.body_right_arrt_value_tv = (TextView) convertView
					.findViewById(R.id.body_right_arrt_value_tv);
			viewHolder.body_right_attr_value_unit_tv = (TextView) convertView
					.findViewById(R.id.body_right_attr_value_unit_tv);
			 viewHolder.item_ln = (LinearLayout) convertView
			 .findViewById(R.id.item_ln);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		 // The color is set on every bind, not only on inflation, so a recycled row never keeps
		 // the color of the row it showed before.
		 setItemColor(viewHolder,position);
		 viewHolder.body_attr_name_tv.setText(moisturecontent.get(position)
		 .getItems());
		 viewHolder.body_left_arrt_value_tv
		 .setText(String.valueOf(moisturecontent.get(position)
		 .getLeftnvalue()));
		 viewHolder.body_right_arrt_value_tv.setText(String
		 .valueOf(moisturecontent.get(position).getNvalue()));
		 // Both unit labels read getNvalue_units, so the left and right values are always shown
		 // with one shared unit.
		 viewHolder.body_left_attr_value_unit_tv
		 .setText(moisturecontent.get(position).getNvalue_units());
		 viewHolder.body_right_attr_value_unit_tv.setText(moisturecontent
		 .get(position).getNvalue_units());
		return convertView;
	}
	 
	 /**
	  * Chooses c_same when the left value minus the right value is exactly zero and c_diffent
	  * otherwise; for example 60 and 60 give the same-color background, while 60 and 62 give the
	  * other.
	  */
	 private void setItemColor(
	 GoalAdapter.ViewHolder viewHolder, int position) {
		 if ((moisturecontent.get(position).getLeftnvalue()
		 - moisturecontent.get(position).getNvalue()) == 0) {
			 viewHolder.item_ln.setBackgroundColor(context.getResources()
		 .getColor(R.color.c_same));
		 } else {
			 viewHolder.item_ln.setBackgroundColor(context.getResources()
		 .getColor(R.color.c_diffent));
		 }
		 }
	 
	 class ViewHolder {
	 private TextView body_attr_name_tv;
	 private TextView body_left_arrt_value_tv;
	 private TextView body_left_attr_value_unit_tv;
	 private TextView body_right_arrt_value_tv;
	 private TextView body_right_attr_value_unit_tv;
	 private LinearLayout item_ln;
	 }
}
