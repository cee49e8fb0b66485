/*
 * Adapts a list of BodyMeasurementMode records to list rows, each showing the item name, the value
 * passed through CommonUtil.persistTwo, and its units. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag, and the row position serves as the item id. The list
 * reference is kept, not copied, so its size and contents are read live on each call, and it must
 * not be null.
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
import cn.com.mitebex.fitness.response.BodyMeasurementMode;

import java.util.List;

public class BasicInformationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<BodyMeasurementMode> basisdata;

    public BasicInformationAdapter(Context context,List<BodyMeasurementMode>basisdata) {
        this.context=context;
        this.basisdata=basisdata;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return basisdata.size();
    }

    @Override
    public Object getItem(int position) {
        return basisdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row pays for inflation and the three findViewById lookups. A recycled row
        // gets the same holder back from its tag, so both branches leave holder pointing at this
        // row's views.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.databody_include_item, null);
            holder.databody_nameage__item_tv= (TextView) convertView.findViewById(R.id.databody_nameage__item_tv);
            holder.databody_age_item_tv= (TextView) convertView.findViewById(R.id.databody_age_item_tv);
            holder.databody_age_zh_item_tv= (TextView) convertView.findViewById(R.id.databody_age_zh_item_tv);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Each call rebinds all three fields, because a recycled row still shows the previous
        // item's text.
        holder.databody_nameage__item_tv.setText(basisdata.get(position).getItems());
        holder.databody_age_item_tv.setText(CommonUtil.persistTwo(basisdata.get(position).getNvalue()));
        holder.databody_age_zh_item_tv.setText(basisdata.get(position).getNvalue_units());
        return convertView;
    }


    /**
     * Caches the three row TextViews; it is stored as the row's tag and read back in getView.
     */
    class ViewHolder{
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;
    }
}
