package cn.com.mitebex.fitness.tabme;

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

public class PercentAdapter extends BaseAdapter {
    Drawable draw;
    private int screenWidth;
    private Context context;
    private List<InbodyDetailResponse.PercentdataBean> humanbodycontent;
    private static final String TAG = "<<<<<<<PercentAdapter>>>>>>>>";
    private LayoutInflater mInflater;

    public PercentAdapter(Context context, List<InbodyDetailResponse.PercentdataBean> list) {
        this.context = context;
        this.humanbodycontent = list;
        screenWidth = ScreenUtils.getScreenWidth(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {  //获取数据数量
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

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_percent_layout, null);//获取xml的布局文件
            holder.flb_bar = (FlowInfoBar) convertView.findViewById(R.id.fib_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int newdata = ScreenUtils.dip2px(context, 20.0F);
        double percent;
        percent = humanbodycontent.get(position).getPercent() >= 1 ? 1 : humanbodycontent.get(position).getPercent();
        int item = (int) ((screenWidth - newdata) * percent);
        holder.flb_bar.setProgressPercentStyle(100 * humanbodycontent.get(position).getPercent(),
                humanbodycontent.get(position).getItems(),
                humanbodycontent.get(position).getRsstatus(),
                String.valueOf(humanbodycontent.get(position).getNvalue()),
                humanbodycontent.get(position).getNvalue_units(),
                item
        );
        return convertView;
    }

    class ViewHolder {
        private FlowInfoBar flb_bar;

    }

}
