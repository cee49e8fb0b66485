/*
 * Fills a list with one row per Bluetooth device, showing only each device's name, and recycles
 * rows through a holder kept in the view's tag.
 */
package cn.com.mitebex.fitness.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;

import java.util.ArrayList;
import java.util.List;

public class FenveTixBraceAdpter extends BaseAdapter {
	private Context mContext;
	private List<String> k3Name;

	public FenveTixBraceAdpter(Context mContext, List<String> k3Name) {
		this.mContext = mContext;
		this.k3Name = k3Name;
	}

	public ArrayList<BluetoothDevice> mDevices;

	/**
	 * Row count and row text both read this device list, which is held by reference, so devices
	 * the caller adds later appear only after the adapter is told its data changed.
	 */
	public FenveTixBraceAdpter(Context mContext,
			ArrayList<BluetoothDevice> mDevices) {
		this.mContext = mContext;
		this.mDevices = mDevices;
	}

	@Override
	public int getCount() {
		return mDevices.size();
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
		ViewHoler holer = null;
		// A row is inflated and its holder attached only when no recycled view is given; otherwise
		// the holder in the tag is reused so the name view is not looked up again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bracelet_k3_item, null);
			holer = new ViewHoler(convertView);
			convertView.setTag(holer);
		} else {
			holer = (ViewHoler) convertView.getTag();
		}
		String name = mDevices.get(position).getName();
		holer.tvBraceName.setText(name);
		return convertView;
	}

	public class ViewHoler {
		private TextView tvBraceName;

		public ViewHoler(View convertView) {
			tvBraceName = (TextView) convertView.findViewById(R.id.tv_k3_name);
		}
	}
}
