/*
 * Feeds a list view with one row per BodyDetailQHEntity.BodyfatBean. Each row shows the entry's
 * item name and its value after formatting through CommonUtil.persistTwo. getCount, getItem and
 * getView all index the same list by position, and rows are recycled through a ViewHolder kept as
 * the row's tag.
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

public class CommenBodyAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. It must not be null, and it must not shrink while the list
     * view may still ask for an old position, or getItem and getView throw an index error.
     */
    public List<BodyDetailQHEntity.BodyfatBean> bodyfat;
    private LayoutInflater mInflater;
    private Context context;

    public CommenBodyAdapter(Context context, List<BodyDetailQHEntity.BodyfatBean> bodyfat) {
        this.context = context;
        this.bodyfat = bodyfat;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bodyfat.size();
    }

    @Override
    public Object getItem(int position) {
        return bodyfat.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means the list view has no row to recycle, so one is inflated and its
        // views are looked up once. Otherwise the holder stored by setTag is reused and
        // findViewById is skipped.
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

        // Only the name and value views are written on each bind. The third TextView found above
        // is not set here, so it keeps whatever text it already had.
        holder.databody_nameage__item_tv.setText(bodyfat.get(position).getItems());
        holder.databody_age_item_tv.setText(CommonUtil.persistTwo(String.valueOf(bodyfat.get(position).getNvalue())));
        return convertView;
    }

    /**
     * Caches the three TextViews of one row so getView can rebind a recycled row without searching
     * the view tree again.
     */
    class ViewHolder {
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;
    }


}
