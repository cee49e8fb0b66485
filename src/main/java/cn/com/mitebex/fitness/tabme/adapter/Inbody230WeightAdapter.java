/*
 * Shows each InbodyDetailResponse.GoaldataBean as a databody_include_item row with its item name,
 * its value formatted by CommonUtil.persistTwo, and its unit. The list view pulls data by position
 * through getCount, getItem and getView. Row views are recycled and their children are cached in a
 * ViewHolder set as the row's tag.
 */
package cn.com.mitebex.fitness.tabme.adapter;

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

public class Inbody230WeightAdapter extends BaseAdapter {
    /**
     * Public and used by reference, never copied. Change it, then call notifyDataSetChanged, and
     * keep it non-null while the adapter is attached.
     */
    public List<InbodyDetailResponse.GoaldataBean> bodydata;
    private LayoutInflater mInflater;
    private Context context;

    public Inbody230WeightAdapter(Context context, List<InbodyDetailResponse.GoaldataBean> bodydata) {
        this.context = context;
        this.bodydata = bodydata;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bodydata.size();
    }

    @Override
    public Object getItem(int position) {
        return bodydata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first use of a row inflates the layout and stores a fresh holder. Later uses of the
        // same row view fetch the holder back with getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.databody_include_item, null);
            holder.databody_nameage__item_tv = (TextView) convertView.findViewById(R.id.databody_nameage__item_tv);
            holder.databody_age_item_tv = (TextView) convertView.findViewById(R.id.databody_age_item_tv);
            holder.databody_age_zh_item_tv = (TextView) convertView.findViewById(R.id.databody_age_zh_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Name, value and unit are all rewritten each time, so no text survives from the entry a
        // recycled row showed before.
        holder.databody_nameage__item_tv.setText(bodydata.get(position).getItems());
        holder.databody_age_item_tv.setText(CommonUtil.persistTwo(String.valueOf(bodydata.get(position).getNvalue())));
        holder.databody_age_zh_item_tv.setText(bodydata.get(position).getNvalue_units());
        return convertView;
    }

    /**
     * Cache of one row's three TextViews, created once per inflated row.
     */
    class ViewHolder {
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;
    }
}
