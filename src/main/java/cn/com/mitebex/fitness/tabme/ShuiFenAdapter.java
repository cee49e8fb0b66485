/*
 * Renders BodyMeasurementMode rows into the databody_include_item layout: an item name, a value
 * passed through CommonUtil.persistTwo, and a unit. Rows are reused through a ViewHolder stored in
 * the view's tag. Two item names colour their value by a rule: "水肿系数" by numeric range and
 * "水肿分析结果" by its text label. Every other item is drawn in one fixed colour and also shows its
 * unit.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.net.CommonUtil;
import cn.com.mitebex.fitness.response.BodyMeasurementMode;

import java.util.List;

public class ShuiFenAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater ;
	private List<BodyMeasurementMode> moisturecontent;
	
	public ShuiFenAdapter(Context context,List<BodyMeasurementMode> moisturecontent){
		this.context = context;
		this.moisturecontent = moisturecontent;
		mInflater = LayoutInflater.from(context);
	}
		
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
		// A new row is inflated, and its three text views cached in the tag, only when there is no
		// recycled view to reuse.
		ViewHolder holder = null; 
		if(convertView==null){
			holder = new ViewHolder();  
           convertView = mInflater.inflate(R.layout.databody_include_item, null); 
           holder.databody_nameage__item_tv = (TextView) convertView.findViewById(R.id.databody_nameage__item_tv);
           holder.databody_age_item_tv = (TextView) convertView.findViewById(R.id.databody_age_item_tv);
           holder.databody_age_zh_item_tv = (TextView) convertView.findViewById(R.id.databody_age_zh_item_tv);

           convertView.setTag(holder);  
		}else{
		holder = (ViewHolder) convertView.getTag();  
        }
		
		// An empty value hides the unit view for this row.
		if (TextUtils.isEmpty(moisturecontent.get(position).getNvalue())){
			holder.databody_age_zh_item_tv.setVisibility(View.GONE);
		}
		
		// A value from 0.33 to 0.35 inclusive gets one colour, a value below 0.33 a second colour,
		// and a value above 0.35 a third. For example, 0.34 takes the first, 0.30 the second and
		// 0.40 the third. A non-numeric value throws NumberFormatException, which is caught, so
		// the row still gets its text and keeps its previous colour.
		if(moisturecontent.get(position).getItems().equals("水肿系数")){
			try {
			if((Double.parseDouble(moisturecontent.get(position).getNvalue())>=0.33)&&(Double.parseDouble(moisturecontent.get(position).getNvalue())<=0.35)) holder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
			if(Double.parseDouble(moisturecontent.get(position).getNvalue())<0.33) holder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
			if(Double.parseDouble(moisturecontent.get(position).getNvalue())>0.35) holder.databody_age_item_tv.setTextColor(Color.parseColor("#F24556"));
			} catch (NumberFormatException e) {
			}
			holder.databody_nameage__item_tv.setText(moisturecontent.get(position).getItems());
			holder.databody_age_item_tv.setText(CommonUtil.persistTwo(moisturecontent.get(position).getNvalue()));
		}else if(moisturecontent.get(position).getItems().equals("水肿分析结果")){
			if(!TextUtils.isEmpty(moisturecontent.get(position).getNvalue())){
				if(moisturecontent.get(position).getNvalue().equals("干燥")) holder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
				if(moisturecontent.get(position).getNvalue().equals("正常")) holder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
				if(moisturecontent.get(position).getNvalue().equals("浮肿")) holder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
			}
			holder.databody_nameage__item_tv.setText(moisturecontent.get(position).getItems());
			holder.databody_age_item_tv.setText(CommonUtil.persistTwo(moisturecontent.get(position).getNvalue()));
		}else{
		holder.databody_nameage__item_tv.setText(moisturecontent.get(position).getItems());
		holder.databody_age_item_tv.setText(CommonUtil.persistTwo(moisturecontent.get(position).getNvalue()));
		holder.databody_age_zh_item_tv.setText(moisturecontent.get(position).getNvalue_units());
		holder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
		}
		return convertView;
	}
	
	/**
	 * Caches a row's three text views, so reusing a row needs no further findViewById calls.
	 */
	class ViewHolder {
		private TextView databody_nameage__item_tv;
		private TextView databody_age_item_tv;
		private TextView databody_age_zh_item_tv;
	}

}
