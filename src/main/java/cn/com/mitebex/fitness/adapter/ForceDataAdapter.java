/*
 * Shows strength-training records, one row per ForceData entry: the date, the repetition count,
 * the duration, the calories with a kilocalorie suffix and the source device name. getCount reads
 * whatever list setList last stored, so after replacing it the caller must notify the adapter for
 * the rows to refresh. Rows are recycled through a ViewHolder kept in the view tag, so the five
 * lookups happen once per inflated row.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.ForceData;
import cn.com.mitebex.fitness.utils.StringUtil;

import java.util.ArrayList;

public class ForceDataAdapter extends BaseAdapter{
    Context context;
    ArrayList<ForceData> list;
    public ForceDataAdapter(Context context, ArrayList<ForceData> list) {
        this.context = context;
        this.list = list;
    }
    public ArrayList<ForceData> getList() {
        return list;
    }
    public void setList(ArrayList<ForceData> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
private static final String TAG = "ForceDataAdapter";
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder= null;
        if(convertView==null){
            // Inflating with a null parent means the layout root's own layout params are not
            // applied; the holder built next caches the five text views.
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_force,null);
            holder= new ViewHolder();
            /**获取控件*/
            holder.power_timeText= (TextView) convertView.findViewById(R.id.power_timeText);
            holder.power_distanceText= (TextView) convertView.findViewById(R.id.power_distanceText);
            holder.power_minter= (TextView) convertView.findViewById(R.id.power_minter);
            holder.power_center= (TextView) convertView.findViewById(R.id.power_center);
            holder.tv_come_where= (TextView) convertView.findViewById(R.id.tv_come_where);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.power_timeText.setText(list.get(position).getDate());//日期
        // The count is concatenated with an empty string because setText with a bare int would be
        // read as a string resource id.
        holder.power_distanceText.setText(list.get(position).getTimes()+"");
        // The app-wide typeface from ApplicationInfo is set on every bind, recycled rows included.
        holder.power_distanceText.setTypeface(ApplicationInfo.getInstance().getsf());
        holder.power_minter.setText(list.get(position).getTime());
        holder.power_center.setText(list.get(position).getCalorie()+"千卡");
        Log.i(TAG, "来至于健身器材"+list.get(position).devicename);
        // An empty device name shows "--" instead. Both branches set the text, so a recycled row
        // never keeps the previous entry's name.
        if (!StringUtil.isEmpty(list.get(position).devicename)) {
            holder.tv_come_where.setText(list.get(position).devicename);
        }else {
            holder.tv_come_where.setText("--");
        }
        
        return convertView;
    }
    public class ViewHolder{
        /**时间*/
        TextView power_timeText;
        /**次数*/
        TextView power_distanceText;
        /**时长*/
        TextView power_minter;
        /**卡路里*/
        TextView power_center;
        /**来自于*/
        TextView tv_come_where;
    
    }
}
