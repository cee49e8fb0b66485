/*
 * Feeds a list of HumanbodycontentBean records to rows that each hold one FlowInfoBar, recycling
 * rows through a ViewHolder tag. For each record, getView computes a bar width in pixels from the
 * screen width, a fixed padding and the record's percent. It then hands that width to
 * setProgressPercentStyle together with the percent scaled by 100, item name, status, value as a
 * string and unit.
 */
package cn.com.mitebex.fitness.tabme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.BodyDetailQHEntity;
import cn.com.mitebex.fitness.utils.ScreenUtils;
import cn.com.mitebex.fitness.widget.FlowInfoBar;

import java.util.List;

/**
 * 进度条   占比数据
 */
public class BodyPercentAdapter extends BaseAdapter {
    Drawable draw;
    private static final String TAG = "<<<<<<<PercentAdapter>>>>>>>>";
    private Context context;// 运行上下文
    public List<BodyDetailQHEntity.HumanbodycontentBean> humanbodycontent;                  // 信息集合
    private LayoutInflater mInflater;                   // 视图容器
    private int screenWidth;

    public BodyPercentAdapter(Context context, List<BodyDetailQHEntity.HumanbodycontentBean> humanbodycontent) {
        this.context = context;
        this.humanbodycontent = humanbodycontent;
        // Read once, so every row uses the screen width measured when the adapter was built.
        this.screenWidth = ScreenUtils.getScreenWidth(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view; // 视图对象 待返回区域


        ViewHolder itemViewHolder;// 视图管理集合

        if (convertView == null) {
            itemViewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_percent_layout, null);
            itemViewHolder.flb_bar = (FlowInfoBar) view.findViewById(R.id.fib_bar);
            view.setTag(itemViewHolder);
        } else {
            view = convertView;
            itemViewHolder = (ViewHolder) view.getTag();
        }
        //ScreenUtils.dip2px(context, 20)是左右两边总的padding
        int padding = ScreenUtils.dip2px(context, 20);
        // The cap at 1.0 applies only to the width; the percentage passed below is not capped.
        // With screenWidth 1080 and padding 60 px (20 dp at density 3), a percent of 0.5 gives
        // 510, while 1.3 is capped to give 1020 and 130 is still passed as the percentage.
        double percent = humanbodycontent.get(position).getPercent() >= 1.0 ? 1.0 : humanbodycontent.get(position).getPercent();
        double contentWidth = (screenWidth - padding)*percent;
        // contentWidth is truncated to an int when passed on.
        itemViewHolder.flb_bar.setProgressPercentStyle(humanbodycontent.get(position).getPercent()*100, humanbodycontent.get(position).getItems(),humanbodycontent.get(position).getRsstatus(),String.valueOf(humanbodycontent.get(position).getNvalue()),humanbodycontent.get(position).getNvalue_units(),(int)contentWidth);


        return view;
    }
    class ViewHolder {
        private FlowInfoBar flb_bar;

    }
}
