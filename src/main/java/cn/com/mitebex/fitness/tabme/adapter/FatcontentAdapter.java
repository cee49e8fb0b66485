/*
 * Builds databody_include_item rows from a list of BodyDetailQHEntity.BodyfatBean, one row per
 * entry. Each row gets the item name and the value after it has passed through String.valueOf and
 * CommonUtil.persistTwo. The list view drives the adapter by position through getCount, getItem
 * and getView, and recycles rows via a tagged ViewHolder.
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

public class FatcontentAdapter extends BaseAdapter {
    /**
     * Public and shared by reference. After the caller edits it, notifyDataSetChanged is needed so
     * the list view re-reads getCount and rebinds.
     */
    public List<BodyDetailQHEntity.BodyfatBean> bodyfat;
    private LayoutInflater mInflater;
    private Context context;

    public FatcontentAdapter(Context context, List<BodyDetailQHEntity.BodyfatBean> bodyfat) {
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
        // The first bind of a row inflates the layout and tags it with a new holder. Later binds
        // of that recycled row read the holder back from the tag.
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

        // The name and value are refreshed on every bind, so a reused row never shows the previous
        // entry's text in those two views. The third view is not touched.
        holder.databody_nameage__item_tv.setText(bodyfat.get(position).getItems());
        holder.databody_age_item_tv.setText(CommonUtil.persistTwo(String.valueOf(bodyfat.get(position).getNvalue())));
        return convertView;
    }

    /**
     * One instance per inflated row, stored with setTag.
     */
    class ViewHolder {
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;
    }

}
