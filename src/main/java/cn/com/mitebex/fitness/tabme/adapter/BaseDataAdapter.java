/*
 * Fills rows of the databody_include_item layout from a list of BasisdataBean records, showing
 * each record's item name and its value passed through CommonUtil.persistTwo. getView reuses a
 * recycled row and its tagged ViewHolder when one is given and inflates a new row otherwise. The
 * unit TextView is looked up but given no text here, so it shows whatever the layout defines.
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

/**
 * 基础数据
 */
public class BaseDataAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    /**
     * The caller's list itself; getCount and getItem read it directly, so its size and contents at
     * call time decide what is shown.
     */
    private List<BodyDetailQHEntity.BasisdataBean> bodyfat;                  // 信息集合
    private LayoutInflater mInflater;                   // 视图容器

    public BaseDataAdapter(Context context,List<BodyDetailQHEntity.BasisdataBean> bodyfat) {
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
        View view; // 视图对象 待返回区域

        ViewHolder itemViewHolder;// 视图管理集合
        if (convertView == null) {
            itemViewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.databody_include_item, null);
            itemViewHolder.databody_nameage__item_tv = (TextView)view.findViewById(R.id.databody_nameage__item_tv);
            itemViewHolder.databody_age_item_tv = (TextView)view.findViewById(R.id.databody_age_item_tv);
            itemViewHolder.databody_age_zh_item_tv = (TextView)view.findViewById(R.id.databody_age_zh_item_tv);
            view.setTag(itemViewHolder);
        } else {
            view = convertView;
            itemViewHolder = (ViewHolder) view.getTag();
        }
        // Both texts are set on every bind, which overwrites anything a recycled row showed
        // before.
        itemViewHolder.databody_nameage__item_tv.setText(bodyfat.get(position).getItems());
        itemViewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(bodyfat.get(position).getNvalue()));

        return view;
    }
    class ViewHolder {
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;

    }
}
