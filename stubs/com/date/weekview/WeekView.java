// Stand-in for Android-Week-View (not served by any registry): days as columns, events drawn in their time slots.
package com.date.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A header row of dates over one column per visible day and a left column of hours. The events of each month
 * shown come from MonthChangeListener.onMonthChange(year, month 1-12), asked once per month until
 * notifyDatasetChanged. A tap on an event goes to the EventClickListener, a long press to the
 * EventLongPressListener. Dragging sideways moves by days, up and down through the hours.
 */
public class WeekView extends View {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface MonthChangeListener {
        List<WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    private static final int DEFAULT_EVENT_COLOR = 0xFF59DBE0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, List<WeekViewEvent>> monthEvents = new HashMap<>();
    private final GestureDetector gestures;
    private final Calendar firstVisibleDay = Calendar.getInstance();
    private int numberOfVisibleDays = 3;
    private int columnGap;
    private int textSize;
    private int eventTextSize;
    private final float hourHeight;
    private float scrollY;
    private float dragX;
    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private MonthChangeListener monthChangeListener;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attributes go only to View. The library reads its own ones from them, such as
        // visible days and sizes, while this stub keeps fixed defaults.
        super(context, attrs, defStyleAttr);
        columnGap = (int) dp(2);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        eventTextSize = textSize;
        hourHeight = dp(50);
        setToday();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // No fling is handled, so a drag moves whole days only and stops when the finger
            // lifts. The library scrolls smoothly between days and flings.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragBy(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                EventRect hit = eventAt(e.getX(), e.getY());
                if (hit != null && eventClickListener != null) {
                    eventClickListener.onEventClick(hit.event, hit.rect);
                }
                return hit != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                EventRect hit = eventAt(e.getX(), e.getY());
                if (hit != null && eventLongPressListener != null) {
                    eventLongPressListener.onEventLongPress(hit.event, hit.rect);
                }
            }
        });
    }

    public void goToToday() {
        setToday();
        invalidate();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        eventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        eventLongPressListener = listener;
    }

    public void setMonthChangeListener(MonthChangeListener listener) {
        monthChangeListener = listener;
        notifyDatasetChanged();
    }

    public void setNumberOfVisibleDays(int days) {
        numberOfVisibleDays = Math.max(1, days);
        invalidate();
    }

    public void setColumnGap(int gap) {
        columnGap = gap;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        invalidate();
    }

    public void setEventTextSize(int size) {
        eventTextSize = size;
        invalidate();
    }

    /** Forgets the events fetched so far; they are asked for again when next needed. */
    public void notifyDatasetChanged() {
        monthEvents.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            dragX = 0;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float header = headerHeight();
        float timeWidth = timeColumnWidth();
        float column = columnWidth();
        canvas.drawColor(Color.WHITE);

        paint.setTextSize(textSize);
        paint.setColor(Color.LTGRAY);
        for (int h = 0; h <= 24; h++) {
            float y = header + h * hourHeight - scrollY;
            if (y >= header) {
                canvas.drawLine(timeWidth, y, getWidth(), y, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int h = 0; h < 24; h++) {
            float y = header + h * hourHeight - scrollY + textSize;
            if (y - textSize >= header) {
                canvas.drawText(String.format(Locale.US, "%02d:00", h), timeWidth - dp(4), y, paint);
            }
        }

        paint.setTextAlign(Paint.Align.LEFT);
        for (EventRect er : eventRects()) {
            if (er.rect.bottom <= header) {
                continue;
            }
            RectF r = new RectF(er.rect.left, Math.max(er.rect.top, header), er.rect.right, er.rect.bottom);
            paint.setColor(er.event.color() != 0 ? er.event.color() : DEFAULT_EVENT_COLOR);
            canvas.drawRect(r, paint);
            if (er.event.name() != null) {
                canvas.save();
                canvas.clipRect(r);
                paint.setColor(Color.WHITE);
                paint.setTextSize(eventTextSize);
                canvas.drawText(er.event.name(), r.left + dp(2), r.top + eventTextSize, paint);
                canvas.restore();
            }
        }

        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, getWidth(), header, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < numberOfVisibleDays; i++) {
            Calendar day = day(i);
            String label = String.format(Locale.US, "%d-%d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            canvas.drawText(label, timeWidth + i * column + column / 2, header / 2 + textSize / 2f, paint);
        }
    }

    private static final class EventRect {
        final WeekViewEvent event;
        final RectF rect;

        EventRect(WeekViewEvent event, RectF rect) {
            this.event = event;
            this.rect = rect;
        }
    }

    /** Where each event of the visible days lies on the view. */
    private List<EventRect> eventRects() {
        List<EventRect> rects = new ArrayList<>();
        float header = headerHeight();
        float timeWidth = timeColumnWidth();
        float column = columnWidth();
        for (int i = 0; i < numberOfVisibleDays; i++) {
            Calendar day = day(i);
            for (WeekViewEvent event : eventsOfMonth(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1)) {
                Calendar start = event.start();
                if (start == null || !sameDay(start, day)) {
                    continue;
                }
                Calendar end = event.end();
                float startHour = start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) / 60f;
                float endHour = end == null ? startHour + 1
                        : sameDay(end, day) ? end.get(Calendar.HOUR_OF_DAY) + end.get(Calendar.MINUTE) / 60f : 24;
                float left = timeWidth + i * column + columnGap / 2f;
                rects.add(new EventRect(event, new RectF(left, header + startHour * hourHeight - scrollY,
                        left + column - columnGap, header + endHour * hourHeight - scrollY)));
            }
        }
        return rects;
    }

    private EventRect eventAt(float x, float y) {
        if (y < headerHeight()) {
            return null;
        }
        for (EventRect er : eventRects()) {
            if (er.rect.contains(x, y)) {
                return er;
            }
        }
        return null;
    }

    private List<WeekViewEvent> eventsOfMonth(int year, int month) {
        Integer key = year * 12 + month;
        List<WeekViewEvent> events = monthEvents.get(key);
        if (events == null) {
            // Months are asked for only as their days come on screen. The library asks for the
            // previous, current and next month together.
            events = monthChangeListener != null ? monthChangeListener.onMonthChange(year, month) : null;
            if (events == null) {
                events = new ArrayList<>();
            }
            monthEvents.put(key, events);
        }
        return events;
    }

    private void dragBy(float dx, float dy) {
        float maxY = Math.max(0, 24 * hourHeight + headerHeight() - getHeight());
        scrollY = Math.max(0, Math.min(maxY, scrollY + dy));
        dragX += dx;
        float column = columnWidth();
        while (column > 0 && Math.abs(dragX) >= column) {
            int step = dragX > 0 ? 1 : -1;
            firstVisibleDay.add(Calendar.DAY_OF_MONTH, step);
            dragX -= step * column;
        }
        invalidate();
    }

    private void setToday() {
        Calendar now = Calendar.getInstance();
        firstVisibleDay.clear();
        firstVisibleDay.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    private Calendar day(int offset) {
        Calendar day = (Calendar) firstVisibleDay.clone();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private float headerHeight() {
        return textSize * 2.5f;
    }

    private float timeColumnWidth() {
        paint.setTextSize(textSize);
        return paint.measureText("00:00") + dp(8);
    }

    private float columnWidth() {
        return (getWidth() - timeColumnWidth()) / numberOfVisibleDays;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
