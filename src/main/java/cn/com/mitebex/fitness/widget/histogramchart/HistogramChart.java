/*
 * Draws a list of HistogramBean values as vertical bars, each scaled against the largest value in
 * the list. setBeanList copies the caller's entries into the view's own list and asks for a
 * redraw. onDraw then splits the width into equal slots and reserves one text row above the bars
 * and one below them.
 */
package cn.com.mitebex.fitness.widget.histogramchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图 (心率): 柱高按最大值等比, 柱顶写 title, 柱下写 intro
 */
public class HistogramChart extends View {
    /**
     * The view's own copy of the bars. getBeanList hands out this same list, so edits made through
     * it show only at the next redraw.
     */
    private final List<HistogramBean> beanList = new ArrayList<HistogramBean>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistogramChart(Context context) {
        this(context, null);
    }

    public HistogramChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xffe53935);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 10 scaled pixels, so the labels follow the user's font-scale setting.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBeanList(List<HistogramBean> list) {
        beanList.clear();
        if (list != null) {
            beanList.addAll(list);
        }
        invalidate();
    }

    public List<HistogramBean> getBeanList() {
        return beanList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = beanList.size();
        if (n == 0) {
            return;
        }
        float max = 0;
        for (HistogramBean b : beanList) {
            max = Math.max(max, b.getNum());
        }
        // One text row is 1.4 times the text size. With a 20 px text size and a view 200 px high,
        // textH is 28 and chartH is 144.
        float textH = textPaint.getTextSize() * 1.4f;
        float chartH = getHeight() - 2 * textH;
        // With a width of 400 and four bars, each slot is 100 px and each bar is 50 px wide.
        float slot = getWidth() / (float) n;
        float barW = slot * 0.5f;
        for (int i = 0; i < n; i++) {
            HistogramBean b = beanList.get(i);
            // A max of zero or less gives every bar zero height and avoids dividing by zero.
            float h = max > 0 ? chartH * b.getNum() / max : 0;
            // Bar i sits in the middle of its slot: with 100 px slots, bar 1 is centred at 150 and
            // spans 125 to 175.
            float cx = slot * (i + 0.5f);
            // All bars share the bottom edge textH + chartH. With chartH 144, num 30 and max 60, h
            // is 72 and top is 28 + 144 - 72 = 100, so the title baseline is a little above 100.
            float top = textH + chartH - h;
            canvas.drawRect(cx - barW / 2, top, cx + barW / 2, textH + chartH, barPaint);
            if (b.getTitle() != null) {
                canvas.drawText(b.getTitle(), cx, top - textH * 0.2f, textPaint);
            }
            if (b.getIntro() != null) {
                canvas.drawText(b.getIntro(), cx, getHeight() - textH * 0.2f, textPaint);
            }
        }
    }
}
