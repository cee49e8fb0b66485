/*
 * Supplies list rows for a list of BodyMeasurementMode records, each row showing the item name, a
 * value formatted by CommonUtil.persistTwo and, for most rows, a unit. getView reuses a recycled
 * row when one is passed and reaches its three TextViews through the ViewHolder stored as the
 * row's tag, inflating a new row only otherwise. Rows whose item text equals either of two fixed
 * labels get a value colour chosen from the parsed number and return before the unit text is
 * touched. Every other row gets its unit and a fixed green value colour.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.net.CommonUtil;
import cn.com.mitebex.fitness.response.BodyMeasurementMode;

import java.util.List;

 public class ZhiFangAdapter  extends BaseAdapter {
    private Context context;// 运行上下文
    private List<BodyMeasurementMode> fatcontent;                  // 信息集合
    private LayoutInflater mInflater;                   // 视图容器

    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView read whatever
     * that list holds when they are called.
     */
    public ZhiFangAdapter(Context context, List<BodyMeasurementMode>  fatcontent) {
        this.context = context;
        this.fatcontent = fatcontent;
        this.mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return fatcontent.size();
    }

    @Override
    public Object getItem(int position) {
        return fatcontent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view; // 视图对象 待返回区域

        ViewHolder itemViewHolder;// 视图管理集合

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views are looked up once; a recycled row already carries its ViewHolder as its tag.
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
        if (fatcontent.get(position).getNvalue().contains("XX") ){
            itemViewHolder.databody_age_item_tv.setText("");
        }
        //内脏脂肪
        if (fatcontent.get(position).getItems().equals("内脏脂肪指数")||fatcontent.get(position).getItems().equals("内脏脂肪分析结果")){
            // An empty or non-numeric value, such as an "XX" placeholder or the analysis result
            // text, skips colouring.
            if (!TextUtils.isEmpty(fatcontent.get(position).getNvalue())){
            try {
            // The number falls into one of three bands: below 10 is green, 10 up to but not
            // including 14 is red, and 14 and above is a deeper red, so "12.5" lands in the middle
            // band. A value that does not parse throws NumberFormatException, which is caught and
            // leaves the colour the row already had.
            double d_num = Double.parseDouble(fatcontent.get(position).getNvalue());
            if (d_num < 10){//绿色 正常
                itemViewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
            }
                if (d_num >= 10 && d_num < 14){//红色
                    itemViewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
                }
                if (d_num >= 14){//红色加深
                    itemViewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F24556"));
                }
            } catch (NumberFormatException e) {
            }
        }
            itemViewHolder.databody_nameage__item_tv.setText(fatcontent.get(position).getItems());
            itemViewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(fatcontent.get(position).getNvalue()));
            return view;
        }

        itemViewHolder.databody_nameage__item_tv.setText(fatcontent.get(position).getItems());
        itemViewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(fatcontent.get(position).getNvalue()));
        itemViewHolder.databody_age_zh_item_tv.setText(fatcontent.get(position).getNvalue_units());
        // Resetting to green matters because a recycled row may still carry a red colour from a
        // banded row it showed earlier.
        itemViewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
        return view;
    }
    /**
     * Holds the three TextViews found when a row is inflated, so later rebinds skip the lookups.
     */
    class ViewHolder {
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;

    }

}
