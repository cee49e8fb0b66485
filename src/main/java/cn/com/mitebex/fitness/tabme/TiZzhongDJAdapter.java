/*
 * Renders BodyMeasurementMode rows into the databody_include_item layout, showing the item name
 * and its value passed through CommonUtil.persistTwo; the unit view is always hidden. The value
 * text also serves as a label that picks the value's colour from three groups of labels. Rows are
 * reused through a ViewHolder kept in the view's tag.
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

public class TiZzhongDJAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater ;
	private List<BodyMeasurementMode> bodyfat;
	
	public TiZzhongDJAdapter(Context context,List<BodyMeasurementMode> bodyfat){
		this.context = context;
		this.bodyfat = bodyfat;
		mInflater = LayoutInflater.from(context);
	}
		
	@Override
	public int getCount() {
		return bodyfat.size();
	}

	@Override
	public Object getItem(int position) {
		return bodyfat.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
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
		// Hidden on every call, so no row shows a unit, including a recycled one.
		holder.databody_age_zh_item_tv.setVisibility(View.GONE);
		
		// An empty value skips all colouring. The three label groups below are separate if-chains,
		// so a value is tested against every group. "正常" appears in all three and gets the same
		// colour each time. A value that matches no label keeps the colour the view already had.
		if (!TextUtils.isEmpty(bodyfat.get(position).getNvalue())){
		// "体重较轻" and "超重" share one colour; the three "肥胖" levels each get their own.
		if(bodyfat.get(position).getNvalue().equals("体重较轻")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
		}else if(bodyfat.get(position).getNvalue().equals("正常")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
		}else if(bodyfat.get(position).getNvalue().equals("超重")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
		}else if(bodyfat.get(position).getNvalue().equals("肥胖1级")){
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
		}else if(bodyfat.get(position).getNvalue().equals("肥胖2级")){
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#F24556"));
		}else if(bodyfat.get(position).getNvalue().equals("肥胖3级")){
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#D0021B"));
		}
		
		// A second label group, checked even when the first group already matched.
		if(bodyfat.get(position).getNvalue().equals("梨型")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
		}else if(bodyfat.get(position).getNvalue().equals("正常")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
		}else if(bodyfat.get(position).getNvalue().equals("苹果型")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
		}
		
		// A third label group, again checked regardless of the earlier matches.
		if(bodyfat.get(position).getNvalue().equals("低")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
		}else if(bodyfat.get(position).getNvalue().equals("正常")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
		}else if(bodyfat.get(position).getNvalue().equals("高")) {
			holder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
		}
		}
		// Name and value are written for every row, including rows with an empty value.
		holder.databody_nameage__item_tv.setText(bodyfat.get(position).getItems());
		holder.databody_age_item_tv.setText(CommonUtil.persistTwo(bodyfat.get(position).getNvalue()));
		return convertView;
	}
	
	class ViewHolder {
		private TextView databody_nameage__item_tv;
		private TextView databody_age_item_tv;
		private TextView databody_age_zh_item_tv;
	}

}
