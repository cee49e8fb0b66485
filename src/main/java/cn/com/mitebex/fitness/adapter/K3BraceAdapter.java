/*
 * Lists scanned BluetoothDevice objects. mLDevices is public so the screen can replace or change
 * it, after which it must call notifyDataSetChanged.
 */
package cn.com.mitebex.fitness.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.mitebex.fitness.R;

/**
 * 扫描到的 K3 手环: 每行名字和地址 (mLDevices 可由页面直接替换)
 */
public class K3BraceAdapter extends BaseAdapter {
    private final Context mContext;
    public ArrayList<BluetoothDevice> mLDevices;

    public K3BraceAdapter(Context context, ArrayList<BluetoothDevice> devices) {
        this.mContext = context;
        this.mLDevices = devices;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mLDevices == null ? 0 : mLDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mLDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_k3_device, parent, false);
        }
        BluetoothDevice device = mLDevices.get(position);
        // getName can be null for a device that advertises no name, and that row then shows empty
        // text.
        String name = device.getName();
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(name == null ? "" : name);
        ((TextView) convertView.findViewById(R.id.tv_device_address)).setText(device.getAddress());
        return convertView;
    }
}
