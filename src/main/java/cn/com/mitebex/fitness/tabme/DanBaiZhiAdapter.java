/*
 * Adapts a list of BodyMeasurementMode rows to a ListView. Each row shows the item name and value,
 * and the value's text color is picked from its status string. getView reuses rows through a
 * ViewHolder stored as the view tag, and it always hides the row's third text view. The
 * constructor stores the list it is given, so getCount and getItem read from that same list
 * object.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.net.CommonUtil;
import cn.com.mitebex.fitness.response.BodyMeasurementMode;

import java.util.List;

public class DanBaiZhiAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<BodyMeasurementMode> proteincontent;

	public DanBaiZhiAdapter(Context context,
			List<BodyMeasurementMode> proteincontent) {
		this.context = context;
		this.proteincontent = proteincontent;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return proteincontent.size();
	}

	@Override
	public Object getItem(int position) {
		return proteincontent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The three text views are looked up only when a new row is inflated; recycled rows take
		// the holder back from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.databody_include_item,
					null);
			holder.databody_nameage__item_tv = (TextView) convertView
					.findViewById(R.id.databody_nameage__item_tv);
			holder.databody_age_item_tv = (TextView) convertView
					.findViewById(R.id.databody_age_item_tv);
			holder.databody_age_zh_item_tv = (TextView) convertView
					.findViewById(R.id.databody_age_zh_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// One item name gets a third color for a third status string, while other items color only
		// the first two. A value that matches none of the compared strings keeps the text color
		// from the row's previous use.
		if (proteincontent.get(position).getItems().equals("脂肪营养")) {
			if (proteincontent.get(position).getNvalue().equals("不足")) {
				holder.databody_age_item_tv.setTextColor(Color
						.parseColor("#F5A623"));
			} else if (proteincontent.get(position).getNvalue().equals("正常")) {
				holder.databody_age_item_tv.setTextColor(Color
						.parseColor("#98DD59"));
			} else if (proteincontent.get(position).getNvalue().equals("过量")) {
				holder.databody_age_item_tv.setTextColor(Color
						.parseColor("#FF6E7B"));
			}
		} else {
			if (proteincontent.get(position).getNvalue().equals("不足")) {
				holder.databody_age_item_tv.setTextColor(Color
						.parseColor("#F5A623"));
			} else if (proteincontent.get(position).getNvalue().equals("正常")) {
				holder.databody_age_item_tv.setTextColor(Color
						.parseColor("#98DD59"));
			}
		}
		holder.databody_nameage__item_tv.setText(proteincontent.get(position)
				.getItems());
		// The displayed text goes through CommonUtil.persistTwo, but the color checks above
		// compare the raw getNvalue string.
		holder.databody_age_item_tv.setText(CommonUtil
				.persistTwo(proteincontent.get(position).getNvalue()));
		holder.databody_age_zh_item_tv.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Holds the row's text views so that findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		private TextView databody_nameage__item_tv;
		private TextView databody_age_item_tv;
		private TextView databody_age_zh_item_tv;
	}

}
