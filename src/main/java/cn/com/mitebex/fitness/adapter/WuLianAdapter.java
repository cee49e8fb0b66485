/*
 * Lists messages from a caller-supplied ArrayList, one row per ZhiNengListData showing title, time
 * and content, plus a marker whose visibility follows the read flag. It extends BaseAdapter
 * directly and reads each row straight from the list by position. getItem and getItemId return
 * null and 0 for every position, so only getView uses the data.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.ZhiNengListData;

import java.util.ArrayList;

public  class WuLianAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference; a caller that swaps it with setList must notify the adapter itself for
	 * the list view to redraw.
	 */
	ArrayList<ZhiNengListData> list ;

	public WuLianAdapter(Context context, ArrayList<ZhiNengListData> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public ArrayList<ZhiNengListData> getList() {
		return list;
	}

	public void setList(ArrayList<ZhiNengListData> list) {
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyWuLianHoder hoder = null;
		if (convertView == null) {
			// The static inflate comes from View; with a null root the layout is inflated
			// unattached, and the holder is filled and tagged once per new row.
			convertView = LinearLayout.inflate(context, R.layout.wulianadpter, null);
			hoder = new MyWuLianHoder();
			hoder.tv_messge = (TextView) convertView.findViewById(R.id.tv_messge);
			hoder.tv_yue = (TextView) convertView.findViewById(R.id.tv_yue);
			hoder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
			hoder.tv_msg_chcil = (TextView) convertView.findViewById(R.id.tv_msg_chcil);
			convertView.setTag(hoder);
		} else {
			hoder = (MyWuLianHoder) convertView.getTag();
		}
		int isread=list.get(position).getIsread();
		hoder.tv_messge.setText(list.get(position).getTitle());
		hoder.tv_yue.setText(list.get(position).getTime());
		hoder.tv_details.setText(list.get(position).getContent());
		// Isread 0 shows the marker and 1 hides it; any other value leaves the visibility from
		// this view's previous use.
		if (isread==0){
			hoder.tv_msg_chcil.setVisibility(View.VISIBLE);
		}else if (isread==1){
			hoder.tv_msg_chcil.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the four row TextViews filled in getView when a row is first inflated.
	 */
	class MyWuLianHoder {
		TextView tv_messge, tv_yue, tv_details,tv_msg_chcil;
	}

}
