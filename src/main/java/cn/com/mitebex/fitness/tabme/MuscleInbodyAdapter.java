/*
 * Feeds a list of muscle data entries to a list view, one row per entry showing its item name, its
 * value passed through CommonUtil.persistTwo, and its unit. Rows are recycled through a ViewHolder
 * kept as the view's tag.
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

/**
 * 体成分界面筛选列表适配器
 */

public class MuscleInbodyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, and must not be null, since getCount calls size() on it.
     */
    private List<InbodyDetailResponse.MuscledataBean> moisturecontent;

    public MuscleInbodyAdapter(Context context, List<InbodyDetailResponse.MuscledataBean> list) {
        this.context = context;
        this.moisturecontent = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return moisturecontent.size();
    }

    @Override
    public Object getItem(int position) {
        return moisturecontent.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id follows the position rather than the entry
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        // A row is inflated and its three text views looked up only when no recycled view is
        // given; otherwise the holder saved in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params from the row's root are not applied
            // against the list.
            view = mInflater.inflate(R.layout.databody_include_item, null);
            holder.databody_nameage__item_tv = (TextView) view.findViewById(R.id.databody_nameage__item_tv);
            holder.databody_age_item_tv = (TextView) view.findViewById(R.id.databody_age_item_tv);
            holder.databody_age_zh_item_tv = (TextView) view.findViewById(R.id.databody_age_zh_item_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.databody_nameage__item_tv.setText(moisturecontent.get(position).getItems());
        // The numeric value is turned into a string first, then passed to persistTwo for display.
        holder.databody_age_item_tv.setText(CommonUtil.persistTwo(String.valueOf(moisturecontent.get(position).getNvalue())));
        holder.databody_age_zh_item_tv.setText(moisturecontent.get(position).getNvalue_units());
        return view;
    }

    /**
     * Caches a row's three text views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView databody_nameage__item_tv;
        private TextView databody_age_item_tv;
        private TextView databody_age_zh_item_tv;
    }
}
