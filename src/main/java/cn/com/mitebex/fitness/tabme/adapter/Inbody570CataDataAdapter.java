/*
 * Lists InbodyDetailResponse.NutritionalanalysisBean entries as name/value/unit rows in the
 * databody_include_item layout. getView formats the value through CommonUtil.persistTwo and shows
 * it. It then colours that text by matching it against two literal strings. The unit field is
 * filled, or cleared when the unit is empty. Rows are recycled through a ViewHolder tag, so every
 * view is set again on each bind.
 */
package cn.com.mitebex.fitness.tabme.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class Inbody570CataDataAdapter extends BaseAdapter {
    public List<InbodyDetailResponse.NutritionalanalysisBean> bodydata;
    private LayoutInflater mInflater;
    private Context context;

    public Inbody570CataDataAdapter(Context context, List<InbodyDetailResponse.NutritionalanalysisBean> bodydata) {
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
        // Inflates a row and caches its views only when none is offered for reuse. Otherwise the
        // cached holder is read from the tag.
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
        // The same formatted string is both displayed and tested below, so the colour depends on
        // persistTwo's output rather than on the raw value.
        String value = CommonUtil.persistTwo(String.valueOf(bodydata.get(position).getNvalue()));
        holder.databody_age_item_tv.setText(value);
        // Only an exact match on "不足" or "过量" selects the first two colours. Any other text,
        // including a number, gets the default colour. A colour is set on every path, so a
        // recycled row never keeps the previous entry's colour.
        switch (value) {
            case "不足":
                holder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
                break;
            case "过量":
                holder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
                break;
            default:
                holder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
                break;
        }
        // The explicit "" in the empty case stops a reused row from showing the unit of the entry
        // it held before. StringUtil.isEmpty decides what counts as empty.
        if (!StringUtil.isEmpty(bodydata.get(position).getNvalue_units())) {
            holder.databody_age_zh_item_tv.setText(bodydata.get(position).getNvalue_units());
        } else {
            holder.databody_age_zh_item_tv.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;
    }
}
