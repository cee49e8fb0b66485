/*
 * Shows a list of CatadataBean records as rows of the databody_include_item layout, each with the
 * item name, the value passed through CommonUtil.persistTwo, and the unit. getView inflates a new
 * row only when no convertView is passed and otherwise reuses the ViewHolder kept in the row's
 * tag. Because every bind writes all three texts, a recycled row shows nothing from its previous
 * record.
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
import cn.com.mitebex.fitness.utils.StringUtil;

import java.util.List;

/**
 * 身体综合数据
 */
public class CataDataAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    /**
     * Public and the same object the caller passed in; getCount and getView read it directly on
     * each call.
     */
    public List<InbodyDetailResponse.CatadataBean> bodydata;                  // 信息集合
    private LayoutInflater mInflater;                   // 视图容器

    public CataDataAdapter(Context context, List<InbodyDetailResponse.CatadataBean>  bodydata) {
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
        itemViewHolder.databody_nameage__item_tv.setText(bodydata.get(position).getItems());
        // The value is turned into a string first because CommonUtil.persistTwo is called here
        // with a string.
        itemViewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(String.valueOf(bodydata.get(position).getNvalue())));
        // When StringUtil.isEmpty reports no unit, the text is cleared explicitly rather than left
        // alone, so a recycled row does not keep the unit of the item it showed before.
        if(!StringUtil.isEmpty(bodydata.get(position).getNvalue_units())) {
            itemViewHolder.databody_age_zh_item_tv.setText(bodydata.get(position).getNvalue_units());
        }else{
            itemViewHolder.databody_age_zh_item_tv.setText("");
        }
        return view;
    }

    class ViewHolder {
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;

    }


}
