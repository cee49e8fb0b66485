/*
 * Renders rows of body-composition data, each with an item name, a status label, a value with unit
 * and a horizontal ProgressBar whose fill and label position come from the record's percent.
 * getView recycles rows through a ViewHolder tag and sets colours and drawables from the status
 * string. It then registers a one-shot global layout listener on the value container. Once layout
 * has run, that listener reads the container's measured width and calls the first myProgress
 * overload, which sets the progress, sizes the bar to the screen width minus 60 pixels and shifts
 * the value container by a left margin computed from the progress. The second overload does
 * similar work but estimates the label width from the text size.
 */
package cn.com.mitebex.fitness.tabme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.net.CommonUtil;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ScreenUtils;

import java.util.List;

/**
 * 身体基础数据
 */
public class BodyBaseDataAdapter extends BaseAdapter {
    Drawable draw;
    private static final String TAG = "<<<<<<<K3GuZhiAdapter>>>>>>>>";
    private Context context;// 运行上下文
    private List<InbodyDetailResponse.PercentdataBean> humanbodycontent;                  // 信息集合
    private LayoutInflater mInflater;                   // 视图容器
    /**
     * screenWidth is read once in the constructor; progressWidh is overwritten by each myProgress
     * call with screenWidth minus 60.
     */
    private int screenWidth,progressWidh;

    public BodyBaseDataAdapter(Context context, List<InbodyDetailResponse.PercentdataBean> humanbodycontent) {
        this.context = context;
        this.humanbodycontent = humanbodycontent;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view; // 视图对象 待返回区域


        ViewHolder itemViewHolder;// 视图管理集合

        if (convertView == null) {
            itemViewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.databody_bottom_include_item, null);
            itemViewHolder.databody_name_lx_tv = (TextView)view.findViewById(R.id.databody_name_lx_tv);
            itemViewHolder.databody_item_progressbar = (ProgressBar) view.findViewById(R.id.databody_item_progressbar);
            itemViewHolder.databody_lx_lx_tv = (TextView)view.findViewById(R.id.databody_lx_lx_tv);
            itemViewHolder.databody_age_lx_tv = (TextView)view.findViewById(R.id.databody_age_lx_tv);
            itemViewHolder.databody_ageunit_lx_tv = (TextView)view.findViewById(R.id.databody_ageunit_lx_tv);
            itemViewHolder.databody_progress_layout_ll = (LinearLayout) view.findViewById(R.id.databody_progress_layout_ll);

            view.setTag(itemViewHolder);
        } else {
            view = convertView;
            itemViewHolder = (ViewHolder) view.getTag();
        }
        itemViewHolder.databody_ageunit_lx_tv.setText(humanbodycontent.get(position).getNvalue_units());
            //文字和进度条颜色根据不同状态展现
            //超标
            final ViewHolder finalViewHolder = itemViewHolder;
            // Three status labels each pick a red, green or yellow set of drawables and text
            // colours. Any other status changes none of them, so a recycled row keeps the colours
            // of the item it showed before.
            if (humanbodycontent.get(position).getRsstatus().equals("超标")) {
                itemViewHolder.databody_item_progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.databody_progress_red_bg));
                itemViewHolder.databody_lx_lx_tv.setBackgroundResource(R.drawable.databody_red_sp);
                itemViewHolder.databody_age_lx_tv.setTextColor(Color.parseColor("#F24556"));
                itemViewHolder.databody_ageunit_lx_tv.setTextColor(Color.parseColor("#F24556"));
                //正常
            }else if(humanbodycontent.get(position).getRsstatus().equals("正常")){
                itemViewHolder.databody_lx_lx_tv.setBackgroundResource(R.drawable.databody_green_sp);
                itemViewHolder.databody_item_progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.databody_progress_green_bg));
                itemViewHolder.databody_age_lx_tv.setTextColor(Color.parseColor("#98DD59"));
                itemViewHolder.databody_ageunit_lx_tv.setTextColor(Color.parseColor("#98DD59"));
                //偏低
            }else  if(humanbodycontent.get(position).getRsstatus().equals("偏低")){
                itemViewHolder.databody_lx_lx_tv.setBackgroundResource(R.drawable.databody_yellow_sp);
                itemViewHolder.databody_item_progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.databody_progress_yellow_bg));
                itemViewHolder.databody_age_lx_tv.setTextColor(Color.parseColor("#F5A623"));
                itemViewHolder.databody_ageunit_lx_tv.setTextColor(Color.parseColor("#F5A623"));
            }
        itemViewHolder.databody_name_lx_tv.setText(humanbodycontent.get(position).getItems());
        itemViewHolder.databody_lx_lx_tv.setText(humanbodycontent.get(position).getRsstatus());

            // The container's width is 0 until layout has run, so placement is deferred to the
            // next global layout pass instead of being done here. A new listener is added on every
            // bind.
            itemViewHolder.databody_progress_layout_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Logger.i(TAG, position+"[][][]"+1111 );
                    // Removing the listener first makes it run once; otherwise it would fire on
                    // every later layout pass, including those triggered by the layout changes
                    // myProgress makes.
                    finalViewHolder.databody_progress_layout_ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int languageWidth = finalViewHolder.databody_progress_layout_ll.getWidth();
                    Logger.e("kuanduhi :::::  ", finalViewHolder.databody_progress_layout_ll.getWidth()+"");
                   // Percent is scaled to 0..100 and truncated by the int cast, so 0.456 becomes
                   // 45; the value arrives as a double parsed from its string form.
                   BodyBaseDataAdapter.this.myProgress(finalViewHolder.databody_item_progressbar,languageWidth,finalViewHolder.databody_progress_layout_ll, finalViewHolder.databody_age_lx_tv,(int)(humanbodycontent.get(position).getPercent()*100.0), Double.parseDouble(String.valueOf(humanbodycontent.get(position).getNvalue())));
                }
            });


        return view;
    }
    //若value有数据 textview显示在进度条上边
    public void myProgress(ProgressBar progressBar, int languageWidth,LinearLayout linearLayout,TextView ageTextView,int value,double realAge) {
         // Places the progress bar and its value label for one row. The progress is raised to at
         // least 1 so that a zero or negative value still shows a sliver. The label text is the
         // value passed through CommonUtil.persistTwo, and the bar gets a fixed width of
         // screenWidth minus 60 pixels and a height of 5.
         progressWidh = 0;
        Logger.e("......................",screenWidth*progressBar.getProgress()/100+"...."+progressBar.getProgress()+":::"+ linearLayout.getWidth());
        if (value < 1){
            value = 1;
        }
        progressBar.setProgress(value);
        ageTextView.setText(" "+CommonUtil.persistTwo(realAge+""));
        progressWidh = screenWidth-60;
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(progressWidh, 5);
        Params.leftMargin = 0;
        Params.topMargin = 10;
        Params.rightMargin = 0;
        Params.gravity= Gravity.CENTER;
        progressBar.setLayoutParams(Params);

        //设置TextView的位置 使其位于进度条终点
        int lenght = 0;
        //如果进度条位置值小于TextView的宽度，则显示在进度条终点位置
        if (screenWidth*progressBar.getProgress()/100 < languageWidth ){
            // The fill end is screenWidth times progress over 100, with the integer division done
            // after the multiply. With screenWidth 1080 and languageWidth 150, progress 10 gives
            // 108, which is under 150, so the label starts at 108. Progress 95 gives 1026 and
            // leaves 54, also under 150, so the label moves to 1020 − 150 + 15 = 885. Progress 50
            // gives 540 − 75 = 465, which centres the label on the fill end.
            lenght = screenWidth*progressBar.getProgress()/100;
        }else if (screenWidth-screenWidth*progressBar.getProgress()/100 < languageWidth){//如果进度条进度剩余值小于TextView 得宽度，则显示在进度条的结束位置
            lenght = progressWidh-languageWidth+15;
        }else  lenght = screenWidth*progressBar.getProgress()/100-languageWidth/2;
        LinearLayout.LayoutParams ageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ageParams.leftMargin = lenght;
        ageParams.bottomMargin = 0;
        ageParams.gravity = Gravity.LEFT;

        // Replacing the container's LayoutParams makes it wrap its content with the computed left
        // margin, which moves the value label sideways above the bar.
        linearLayout.setLayoutParams(ageParams);


    }

    //若value有数据 textview显示在进度条上边
    public void myProgress(ProgressBar progressBar,LinearLayout linearLayout,TextView ageTextView,int value,double realAge) {
        Logger.e("......................",screenWidth*progressBar.getProgress()/100+"...."+progressBar.getProgress()+":::"+ linearLayout.getWidth());
        if (value < 1){
            value = 1;
        }
        progressBar.setProgress(value);
        if (realAge == 0){
            ageTextView.setTextColor(Color.parseColor("#8B8B8B"));
        }
        ageTextView.setText(" "+realAge);
        int languageWidth = (int)( ageTextView.getTextSize()*ageTextView.getText().toString().length());
        progressWidh = screenWidth-60;
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(progressWidh, 5);
        Params.leftMargin = 0;
        Params.topMargin = 10;
        Params.rightMargin = 0;
        Params.gravity= Gravity.CENTER;
        progressBar.setLayoutParams(Params);

        //设置TextView的位置 使其位于进度条终点
        int lenght = 0;
        //如果进度条位置值小于TextView的宽度，则显示在进度条终点位置
        if (screenWidth*progressBar.getProgress()/100 < languageWidth ){
            lenght = screenWidth*progressBar.getProgress()/100;
        }else if (screenWidth-screenWidth*progressBar.getProgress()/100 < languageWidth){//如果进度条进度剩余值小于TextView 得宽度，则显示在进度条的结束位置
            lenght = progressWidh-languageWidth+15;
        }else  lenght = screenWidth*progressBar.getProgress()/100-languageWidth/2;
        if (value > 100){
            lenght = screenWidth-languageWidth-60;
        }else if (progressBar.getProgress()/100*value > screenWidth) {
            lenght = screenWidth-languageWidth-60;
        }else if (progressBar.getProgress()/100*value >screenWidth&&progressBar.getProgress()/100*value>languageWidth){
            lenght = screenWidth-60-value*(progressBar.getProgress()/100)+languageWidth;
        }
        LinearLayout.LayoutParams ageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ageParams.leftMargin = lenght;
        ageParams.bottomMargin = 5;
        ageParams.gravity = Gravity.LEFT;

        linearLayout.setLayoutParams(ageParams);


    }

    /**
     * Caches the row's four TextViews, its bar and its value container once per inflated row.
     */
    class ViewHolder {
        private TextView databody_name_lx_tv,databody_lx_lx_tv,databody_age_lx_tv,databody_ageunit_lx_tv;
        private ProgressBar databody_item_progressbar;
        LinearLayout databody_progress_layout_ll;

    }
}
