/*
 * Horizontal progress bar with labels, built from an inflated layout in which two images share a
 * row by layout weight. The filled image gets weight percent and the other gets 100 minus percent,
 * so together they split the width in that ratio. setProgressPercentStyle adds a status string
 * that picks colors and label text, and shifts the percentage label by left padding so it sits
 * near the end of the fill. Both constructors inflate the layout into this view before initView
 * looks up the children.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ScreenUtils;

public class FlowInfoBar extends RelativeLayout {
    private static final String TAG = "FlowInfoBar";
    private TextView tvPackageName, tvPackageFlow, tvPercent;
    private RelativeLayout relativePercent;
    private ImageView ivBgGreen, ivBgOrange;

    public FlowInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_flow_info_bar,
                this, true);
        initView();
    }

    public FlowInfoBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_flow_info_bar,
                this, true);
        initView();
    }

    private void initView() {
        tvPackageName = (TextView) findViewById(R.id.tv_packagename);
        tvPackageFlow = (TextView) findViewById(R.id.tv_type);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        relativePercent = (RelativeLayout) findViewById(R.id.relative_percent);
        ivBgGreen = (ImageView) findViewById(R.id.iv_bg_green);
        ivBgOrange = (ImageView) findViewById(R.id.iv_bg_orange);

        // Starts empty: green weight 0 and orange weight 100.
        setProgressPercent(0);
    }

    /**
     * 设置进度条百分比
     *
     * @param percent
     */
    public void setProgressPercent(double percent) {
        // For percent 30 the green image gets weight 30 and the orange 70, so green covers 30
        // percent of the row.
        ivBgGreen.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, (float) percent));
        ivBgOrange.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, (float) (100 - percent)));
    }

    /**
     * 设置套餐名称
     *
     * @param packageName
     */
    public void setPackageName(String packageName) {
        tvPackageName.setText(packageName);
    }

    /**
     * 设置套餐流量、单位
     */
    public void setPackageFlow(String type, String unit, Double flow) {
        // Shows type followed by unit, so "5" and "M" give "5M".
        tvPackageFlow.setText(type + unit);
    }

    /**
     * 设置已用百分比
     *
     * @param percent
     */
    public void setUsedPercent(double percent) {
        // The cast truncates, so 45.9 shows as "45%".
        tvPercent.setText((int) percent + "%");
    }

    public void setUsedPercentPadding(int i) {
        relativePercent.setPadding(i, 0, 0, 0);
    }

    /**
     * @param percent
     *            百分比
     */
    public void setProgressPercentStyle(double percent, String packageName,
                                        String type, String number, String str, int padding) {
        // Values between 0 and 1 are raised to 1 so a tiny nonzero share stays visible, and values
        // of 100 or more are capped at 100 so the orange weight never goes negative; zero and
        // negative values pass through unchanged.
        if (percent > 0 && percent < 1) {
            percent = 1;
        } else if (percent >= 100) {
            percent = 100;
        }
        ivBgGreen.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, (float) percent));
        ivBgOrange.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, (float) (100 - percent)));
        Logger.i("FlowInfoBar", "type==" + type);
        // Each recognised status sets the fill drawable, the status label background and the
        // percentage color; any other string leaves the previous styling. Above 99 percent the
        // "超标" status uses the whole-bar red drawable.
        if (type.equals("超标")) {
            if (percent > 99) {
                ivBgGreen.setBackgroundResource(R.drawable.progressbar_red_color_whole);
            }else{
                ivBgGreen.setBackgroundResource(R.drawable.progressbar_red_color);
            }
            tvPackageFlow.setBackgroundResource(R.drawable.databody_red_sp);
            tvPercent.setTextColor(Color.parseColor("#F24556"));

        }
        if (type.equals("正常")) {
            ivBgGreen.setBackgroundResource(R.drawable.progressbar_green_color);
            tvPackageFlow.setBackgroundResource(R.drawable.databody_green_sp);
            tvPercent.setTextColor(Color.parseColor("#98DD59"));
        }
        if (type.equals("偏低")) {
            ivBgGreen.setBackgroundResource(R.drawable.progressbar_yellow_color);
            tvPackageFlow.setBackgroundResource(R.drawable.databody_yellow_sp);
            tvPercent.setTextColor(Color.parseColor("#F5A623"));
        }
        ivBgOrange.setBackgroundResource(R.drawable.progress_green);
        tvPackageName.setText(packageName);
        tvPackageFlow.setText(type);
        String text;
        // With str null only number is shown; otherwise str is appended, so number "80" and str
        // "%" show "80%".
        if (str != null) {
            text = number + str;
            tvPercent.setText(text);
        } else {
            tvPercent.setText(number);
            text = number;
        }

        int Padding = 0;
        // The label is pulled left from the given padding by half its converted text width when
        // the bar is above 99 percent and by a quarter otherwise; with padding 200 and a converted
        // width of 40 this gives 180 or 190.
        if (percent > 99) {
            Padding = padding
                    - ScreenUtils.dip2px(getContext(), tvPercent.getPaint()
                    .measureText(text))
                    / 2;
        } else {
            Padding = padding
                    - ScreenUtils.dip2px(getContext(), tvPercent.getPaint()
                    .measureText(text))
                    / 4;
        }
        Logger.i(TAG, tvPercent.getPaint().measureText(number + str) / 2 + "");
        relativePercent.setPadding(Padding, 0, 0, 0);
    }
}
