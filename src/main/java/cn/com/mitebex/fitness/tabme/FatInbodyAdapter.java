/*
 * Adapter that turns a list of InbodyDetailResponse.FatdataBean entries into list rows built from
 * databody_include_item. Each row shows an entry's item name, its numeric value and its units. The
 * value is made a string and passed through CommonUtil.persistTwo before display. Rows are
 * recycled through a ViewHolder kept in each view's tag, so the three TextView lookups happen only
 * when a row is first inflated.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.net.CommonUtil;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;

import java.util.List;

public class FatInbodyAdapter extends BaseAdapter {

	private Context context;
	private List<InbodyDetailResponse.FatdataBean> bodyfat;
	private LayoutInflater mInflater;

	public FatInbodyAdapter(Context context, List<InbodyDetailResponse.FatdataBean> bodyfat) {
		super();
		this.context = context;
		this.bodyfat = bodyfat;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows the list given to the constructor, which is held by reference
		// rather than copied.
		return bodyfat.size();
	}


	@Override
	public long getItemId(int position) {
		// Positions double as IDs.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return bodyfat.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new view is inflated only when there is nothing to recycle; otherwise the holder
		// stored in the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.databody_include_item,
					null);
			viewHolder.databody_nameage__item_tv = (TextView) convertView
					.findViewById(R.id.databody_nameage__item_tv);
			viewHolder.databody_age_item_tv = (TextView) convertView
					.findViewById(R.id.databody_age_item_tv);
			viewHolder.databody_age_zh_item_tv = (TextView) convertView
					.findViewById(R.id.databody_age_zh_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.databody_nameage__item_tv.setText(bodyfat.get(position)
				.getItems());
		// getNvalue is turned into a string first, because persistTwo is given a string.
		viewHolder.databody_age_item_tv.setText(CommonUtil
				.persistTwo(String.valueOf(bodyfat.get(position).getNvalue())));
		viewHolder.databody_age_zh_item_tv.setText(bodyfat.get(position)
				.getNvalue_units());
		return convertView;
	}

	/**
	 * Holds the three TextViews of a row so recycled views skip findViewById.
	 */
	class ViewHolder {
		private TextView databody_nameage__item_tv;
		private TextView databody_age_item_tv;
		private TextView databody_age_zh_item_tv;

	}
}
