/*
 * Draws one month as a grid of seven columns: a row of weekday labels, then six rows of dates that
 * start on the Sunday on or before the 1st. A tap on a date selects it. setMonth fills showDate
 * and the 42-entry cells array. onSizeChanged works out the cell sizes that both onDraw and
 * onTouchEvent depend on. clickCell updates selectedDate, redraws and reports the date through
 * CallBack. The callback may be null, and every call to it checks for that.
 */
package cn.com.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Calendar;

/**
 * 月历: 一行星期, 六行日期 (周日开头, 前后补上月和下月的日子)。
 * 点一天回调 clickDate, 换月时回调 changeDate。
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int COLS = 7;

    private final CallBack mCallBack;
    /**
     * Taken once at construction, so a view that stays alive past midnight keeps marking the old
     * day and keeps computing month offsets from it.
     */
    private final CustomDate today = CustomDate.today();
    /** 显示的月份 (day 为 1) */
    private CustomDate showDate;
    /** 选中的日子 */
    private CustomDate selectedDate;
    private final CustomDate[] cells = new CustomDate[ROWS * COLS];

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cellWidth;
    private float cellHeight;
    private final int touchSlop;
    private float downX;
    private float downY;

    public CalendarView(Context context, CallBack callBack) {
        super(context);
        this.mCallBack = callBack;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedDate = today;
        setMonth(0);
    }

    /**
     * 显示本月之后 offset 个月 (负数为之前)
     */
    public void setMonth(int offset) {
        Calendar c = Calendar.getInstance();
        // Starts from day 1 before adding months, so the add never clamps a day such as the 31st
        // into a shorter month. Calendar carries the year: offset -1 from January gives December
        // of the year before.
        c.set(today.getYear(), today.getMonth() - 1, 1);
        c.add(Calendar.MONTH, offset);
        showDate = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1);
        // 第一格是本月 1 号所在周的周日
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        // If the 1st is a Wednesday, DAY_OF_WEEK is 4 and SUNDAY is 1, so the step above goes back
        // 3 days. 42 cells always cover the month, since even a 31-day month starting on a
        // Saturday needs only 6 + 31 = 37.
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    /** 显示的月份 (day 为 1) */
    public CustomDate getShowDate() {
        return showDate;
    }

    /** 第 row 行 (0..5) 第 col 列 (0..6, 周日为 0) 的日子 */
    public CustomDate getCellDate(int row, int col) {
        return cells[row * COLS + col];
    }

    /** 把显示的月份告诉回调 */
    public void notifyDateChanged() {
        if (mCallBack != null) {
            mCallBack.changeDate(showDate);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 一行星期加六行日期, 格子高为宽的 2/3
            int wanted = width / COLS * 2 / 3 * (ROWS + 1);
            // For width 700: 700 / 7 = 100, times 2 is 200, divided by 3 is 66 by integer
            // division, times 7 is 462. Under AT_MOST the parent's limit caps this.
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the same seven-row split as onMeasure, but in float, so the grid fills the view
        // exactly.
        cellWidth = w / (float) COLS;
        cellHeight = h / (float) (ROWS + 1);
        textPaint.setTextSize(Math.min(cellWidth, cellHeight) * 0.4f);
        if (mCallBack != null) {
            mCallBack.onMesureCellHeight((int) cellHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        // ascent is negative and descent positive, so half their sum is how far the middle of the
        // text sits from its baseline. Subtracting it centres each label on its cy.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int col = 0; col < COLS; col++) {
            canvas.drawText(WEEK[col], cellWidth * (col + 0.5f), cellHeight * 0.5f - textOffset,
                    textPaint);
        }
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                CustomDate d = getCellDate(row, col);
                float cx = cellWidth * (col + 0.5f);
                float cy = cellHeight * (row + 1.5f);
                // Comparing the month alone is enough, because the 42 cells reach only into the
                // months either side of showDate, and those have different month numbers.
                boolean inMonth = d.getMonth() == showDate.getMonth();
                // The selection takes priority: the today outline is drawn only when today is not
                // the selected day. A selected date that appears in another month's leading or
                // trailing cells is highlighted there too.
                if (d.equals(selectedDate)) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    circlePaint.setColor(0xff1fb89d);
                    canvas.drawCircle(cx, cy, radius, circlePaint);
                    textPaint.setColor(Color.WHITE);
                } else {
                    if (d.equals(today)) {
                        circlePaint.setStyle(Paint.Style.STROKE);
                        circlePaint.setColor(0xff1fb89d);
                        canvas.drawCircle(cx, cy, radius, circlePaint);
                    }
                    textPaint.setColor(inMonth ? Color.BLACK : Color.LTGRAY);
                }
                canvas.drawText(String.valueOf(d.getDay()), cx, cy - textOffset, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true so the view keeps receiving the gesture after ACTION_DOWN.
        // Only ACTION_UP can select a date.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop
                        && Math.abs(event.getY() - downY) < touchSlop
                        && cellWidth > 0 && cellHeight > 0) {
                    // The cell comes from the down point. With cellWidth 100 and cellHeight 80, a
                    // tap at (250, 170) gives col 2 and row 170 / 80 - 1 = 1. A tap in the weekday
                    // row gives row -1 and is ignored.
                    int col = (int) (downX / cellWidth);
                    int row = (int) (downY / cellHeight) - 1;
                    if (row >= 0 && row < ROWS && col >= 0 && col < COLS) {
                        clickCell(row, col);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void clickCell(int row, int col) {
        selectedDate = getCellDate(row, col);
        invalidate();
        if (mCallBack != null) {
            mCallBack.clickDate(selectedDate);
        }
    }

    /**
     * 日历的回调
     */
    public interface CallBack {
        /** 点击了某一天 */
        void clickDate(CustomDate date);

        /** 显示的月份变了 */
        void changeDate(CustomDate date);

        /** 格子的高度 */
        void onMesureCellHeight(int cellSpace);
    }
}
