/*
 * Displays BodyDetailQHEntity.BasisdataBean entries in databody_include_item rows, each with the
 * item name, the value run through CommonUtil.persistTwo, and the unit. getCount, getItem and
 * getView all read the same list by position. Row views are recycled, and their children are held
 * in a ViewHolder set as the row's tag.
 */
package cn.com.mitebex.fitness.tabme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.BodyDetailQHEntity;
import cn.com.mitebex.fitness.net.CommonUtil;

import java.util.List;

public class WeightAdapter extends BaseAdapter {
    /**
     * Used by reference and indexed directly. Keep it non-null and call notifyDataSetChanged after
     * editing it.
     */
    public List<BodyDetailQHEntity.BasisdataBean> bodydata;
    private LayoutInflater mInflater;
    private Context context;

    public WeightAdapter(Context context, List<BodyDetailQHEntity.BasisdataBean> bodydata) {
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
        // Inflation and findViewById happen once per row view. Recycled rows supply their holder
        // through getTag.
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

        holder.databody_nameage__item_tv.setText(bodydata.get(position).getItems());
        // The value goes to persistTwo as returned by getNvalue, without String.valueOf.
        holder.databody_age_item_tv.setText(CommonUtil.persistTwo(bodydata.get(position).getNvalue()));
        // Name, value and unit are all set each time, so stale text from a reused row is
        // overwritten.
        holder.databody_age_zh_item_tv.setText(bodydata.get(position).getNvalue_units());
        return convertView;
    }

    /**
     * Caches one row's three TextViews for reuse.
     */
    class ViewHolder {
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;
    }

}
