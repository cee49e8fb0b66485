/*
 * Binds rows the same way as BasicInformationAdapter, but over InbodyDetailResponse.GoaldataBean
 * entries. Each row shows the item name, the value run through CommonUtil.persistTwo, and its
 * units, with ViewHolder reuse and the position as the item id. The list is held by reference and
 * read live on each call, and it must be non-null because getCount reads its size.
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

public class BasicInformationAdapterInbody extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<InbodyDetailResponse.GoaldataBean> basisdata;

    public BasicInformationAdapterInbody(Context context,List<InbodyDetailResponse.GoaldataBean>basisdata) {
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
        // A new row is inflated and its three views are cached in the holder. A recycled row
        // returns its holder from the tag, which avoids repeated lookups.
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
        holder.databody_nameage__item_tv.setText(basisdata.get(position).getItems());
        // Concatenating with "" turns the bean's value into a string, whatever its type, before it
        // goes to persistTwo.
        holder.databody_age_item_tv.setText(CommonUtil.persistTwo(basisdata.get(position).getNvalue()+""));
        holder.databody_age_zh_item_tv.setText(basisdata.get(position).getNvalue_units());
        return convertView;
    }


    /**
     * Holds the three row TextViews between calls and is kept in the row's tag.
     */
    class ViewHolder{
        private TextView databody_nameage__item_tv,databody_age_item_tv,databody_age_zh_item_tv;
    }
}
