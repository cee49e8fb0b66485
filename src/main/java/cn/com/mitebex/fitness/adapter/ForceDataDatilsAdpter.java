/*
 * Lists weight and repetition pairs, one row per WeightList item, with the weight in one text view
 * and its count in the other. Rows come from the details layout and are recycled through a
 * MyDatails holder stored in the view tag.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.WeightList;

import java.util.ArrayList;

public class ForceDataDatilsAdpter extends BaseAdapter {
	Context context;
	ArrayList<WeightList> weightList;

	public ForceDataDatilsAdpter(Context context,
			ArrayList<WeightList> weightList2) {
		this.context = context;
		weightList = weightList2;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return weightList.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyDatails myDatails = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.force_data_datails, null);
			myDatails = new MyDatails();
			myDatails.tv_datails_kg = (TextView) convertView.findViewById(R.id.tv_datails_kg);
			myDatails.tv_datails_count = (TextView) convertView.findViewById(R.id.tv_datails_count);
			convertView.setTag(myDatails);
		}else{
			myDatails = (MyDatails) convertView.getTag();
		}
		// Both numbers are concatenated with an empty string so setText receives text rather than
		// an int, which it would treat as a resource id.
		myDatails.tv_datails_kg.setText(weightList.get(position).getWeight() + "");
		myDatails.tv_datails_count.setText(weightList.get(position).getTimes() +"");
		return convertView;
	}
	
	/**
	 * Caches the two text views found once per inflated row, so recycled rows skip findViewById.
	 */
	class MyDatails{
		TextView tv_datails_kg;
		TextView tv_datails_count;
	}

}
