/*
 * Shows fixed rows from two parallel arrays, where row i takes images[i] and names[i].
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;

/**
 * 手环类型列表: 每行一张图和一个名字
 */
public class BraceAdapter extends BaseAdapter {
    private final Context mContext;
    private final int[] images;
    private final String[] names;

    public BraceAdapter(Context context, int[] images, String[] names) {
        this.mContext = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The row count follows names, so images must be at least as long: with 3 names and 2
        // images, row 2 throws ArrayIndexOutOfBoundsException.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the name, not the image.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, so both image and text are reset on every call; false gets
            // the parent's layout params without attaching the view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brace_type, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_brace)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.tv_brace_name)).setText(names[position]);
        return convertView;
    }
}
