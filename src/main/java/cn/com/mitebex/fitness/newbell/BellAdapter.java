/*
 * Binds a list of NewsDatas messages to list rows: each row shows an icon picked by the message
 * type, the title, the time and the content, plus an unread marker while isread is 0. The adapter
 * holds the caller's list by reference. The owner can change that list, pass it back through
 * setList and call notifyDataSetChanged to redraw.
 */
package cn.com.mitebex.fitness.newbell;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.NewsDatas;

import java.util.ArrayList;

public class BellAdapter extends BaseAdapter {
	Context context;
	ArrayList<NewsDatas> list;
	public BellAdapter(Context context,ArrayList<NewsDatas> list) {
		this.context=context;
		this.list=list;
	}
	
	public ArrayList<NewsDatas> getList() {
		return list;
	}

	public void setList(ArrayList<NewsDatas> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Logs the whole list every time the row count is asked for. The list must be non-null by
		// then.
		Log.d("list", list.toString());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through getItem or getItemId; BellListActivity reads clicked rows
		// from its own list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder=null;
		// A fresh row is inflated and its five child views are cached in a ViewHolder. A recycled
		// row reuses the holder stored as its tag, so each field below must be set again for every
		// position.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.bell_adpter, null);
			 hoder=new ViewHolder();
			hoder.iv_bell_chile=(ImageView) convertView.findViewById(R.id.iv_bell_chile);
			hoder.tv_messge=(TextView) convertView.findViewById(R.id.tv_messge);
			hoder.tv_yue=(TextView) convertView.findViewById(R.id.tv_yue);
			hoder.tv_details=(TextView) convertView.findViewById(R.id.tv_details);
			hoder.tv_msg_chcil=(TextView) convertView.findViewById(R.id.tv_msg_chcil);
			convertView.setTag(hoder);
		}else{
		hoder=(ViewHolder) convertView.getTag();
		
	}
	
		//icon	int	图标(0 约课, 1 消费, 2 系统消息)
		//isread	int	是否已读(0 未读, 1 已读)
		
		int types=list.get(position).getType();
		int isread=list.get(position).getIsread();
		// The three type branches differ only in the icon. An isread of 0 shows the unread marker
		// and 1 hides it, so a recycled row drops any stale marker for those values.
		if(types==0){
			hoder.iv_bell_chile.setImageResource(R.drawable.yueke);
			hoder.tv_messge.setText(list.get(position).getTitle());
			hoder.tv_yue.setText(list.get(position).getTime());
			hoder.tv_details.setText(list.get(position).getContent());
			if(isread==0){
				hoder.tv_msg_chcil.setVisibility(View.VISIBLE);
			}else if(isread==1){
				hoder.tv_msg_chcil.setVisibility(View.GONE);
			}
		}else if(types==1){
			hoder.iv_bell_chile.setImageResource(R.drawable.xiaofei);
			hoder.tv_messge.setText(list.get(position).getTitle());
			hoder.tv_yue.setText(list.get(position).getTime());
			hoder.tv_details.setText(list.get(position).getContent());
			if(isread==0){
				hoder.tv_msg_chcil.setVisibility(View.VISIBLE);
			}else if(isread==1){
				hoder.tv_msg_chcil.setVisibility(View.GONE);
			}
		
		}else if(types==2){
			hoder.iv_bell_chile.setImageResource(R.drawable.xitong);
				hoder.tv_messge.setText(list.get(position).getTitle());
				hoder.tv_yue.setText(list.get(position).getTime());
				hoder.tv_details.setText(list.get(position).getContent());
				if(isread==0){
					hoder.tv_msg_chcil.setVisibility(View.VISIBLE);
				}else if(isread==1){
					hoder.tv_msg_chcil.setVisibility(View.GONE);
				}
		}
	return convertView;

	}
	/**
	 * Keeps the looked-up child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder{
		ImageView iv_bell_chile;
		TextView tv_messge,tv_yue,tv_details,tv_msg_chcil;
	}

}
