/*
 * Draws one FlowInfoBar per InbodyDetailResponse.PercentdataBean. The constructor reads the screen
 * width once and caches it in screenWidth. Each getView turns 20 dp into pixels and subtracts it
 * from that width to get the full-bar length. It then scales the length by the entry's percent,
 * capped at 1. The bar receives that pixel width along with the uncapped percent times 100, the
 * item name, the status, the value as text and its unit.
 */
package cn.com.mitebex.fitness.tabme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;
import cn.com.mitebex.fitness.utils.ScreenUtils;
import cn.com.mitebex.fitness.widget.FlowInfoBar;

import java.util.List;

public class InBodyPercentAdapter extends BaseAdapter {

    public List<InbodyDetailResponse.PercentdataBean> humanbodycontent;
    private LayoutInflater mInflater;
    private Context context;
    Drawable draw;

    public InBodyPercentAdapter(Context context, List<InbodyDetailResponse.PercentdataBean> humanbodycontent) {
        this.context = context;
        this.humanbodycontent = humanbodycontent;
        // Cached here because getView uses this field and never re-reads the screen width.
        screenWidth= ScreenUtils.getScreenWidth(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return humanbodycontent.size();
    }

    @Override
    public Object getItem(int position) {
        return humanbodycontent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private static final String TAG = "<<<<<<<PercentAdapter>>>>>>>>";
    /**
     * Assigned in the constructor, so it is set before any getView call.
     */
    private int screenWidth;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_percent_layout, null);
            holder.flb_bar = (FlowInfoBar) convertView.findViewById(R.id.fib_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Converted on every bind. It is the margin taken off the screen width before scaling.
        int dip2px = ScreenUtils.dip2px(context, 20);
        // bar width fraction, capped at 1
        double value=1.0;
        if(humanbodycontent.get(position).getPercent()>=1){
            value=1.0;
        }else{
            value=humanbodycontent.get(position).getPercent();
        }
        // Example: with screenWidth 1080 and dip2px returning 60, a percent of 0.5 gives a first
        // argument of 50 and a width of (1080 - 60) * 0.5 = 510 px. A percent of 1.5 gives a first
        // argument of 150, but the width is capped at 1020 px. The int cast drops any fraction of
        // a pixel.
        holder.flb_bar.setProgressPercentStyle(100*humanbodycontent.get(position).getPercent(),
                humanbodycontent.get(position).getItems(),
                humanbodycontent.get(position).getRsstatus(),
                String.valueOf(humanbodycontent.get(position).getNvalue()),
                humanbodycontent.get(position).getNvalue_units(),
                (int) ((screenWidth-dip2px)*value));

        return convertView;
    }

    /**
     * Per-row cache of the FlowInfoBar, attached to the row with setTag.
     */
    class ViewHolder {
        private FlowInfoBar flb_bar;
    }

}
