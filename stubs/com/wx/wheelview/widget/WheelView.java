// Stand-in for the wx WheelView (not served by any registry): a scrolling list of strings with a selected row.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Shows five rows with the selected one in the middle. Dragging moves the selection row by row; when the
 * finger lifts on another row than it started, the listener gets the new position and item. Text sizes of
 * the style are in sp; the extra text's size and margin are in pixels.
 */
public class WheelView extends View {

    public enum Skin {
        Holo
    }

    public static class WheelViewStyle {
        public int holoBorderColor = Color.LTGRAY;
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        public int selectedTextSize = 18;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private static final int VISIBLE_ROWS = 5;
    private static final int TEXT_SIZE_SP = 15;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = Collections.emptyList();
    private int selection;
    private boolean loop;
    private Skin skin;
    private WheelViewStyle style = new WheelViewStyle();
    private String extraText;
    private int extraTextColor;
    private int extraTextSize;
    private int extraMargin;
    private OnWheelItemSelectedListener listener;
    private float dragOffset;
    private float lastY;
    private int selectionAtDown;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter is ignored in this stub, which draws each row from setWheelData's list as its
     * text; the library's WheelView renders its rows through the adapter set here.
     */
    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        invalidate();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        requestLayout();
        invalidate();
    }

    /** Text drawn beside the selected row (e.g. a unit label), margin pixels right of the centre. */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        this.extraText = text;
        this.extraTextColor = textColor;
        this.extraTextSize = textSize;
        this.extraMargin = margin;
        invalidate();
    }

    /** Whether scrolling past the last row comes back to the first (and the other way). */
    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /** Replaces the rows; the selection stays where it was, or moves to the last row if the list is shorter. */
    public void setWheelData(List<?> data) {
        this.data = data != null ? data : Collections.emptyList();
        setSelection(selection);
    }

    /** Selects the row at position (clamped to the rows) and tells the listener. */
    public void setSelection(int position) {
        selection = Math.max(0, Math.min(position, data.size() - 1));
        dragOffset = 0;
        invalidate();
        notifySelected();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null && !data.isEmpty()) {
            listener.onItemSelected(selection, data.get(selection));
        }
    }

    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private float rowHeight() {
        return Math.max(sp(TEXT_SIZE_SP), sp(style.selectedTextSize)) * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(sp(style.selectedTextSize));
        float widest = 0;
        for (Object o : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(o)));
        }
        int width = (int) (widest + sp(TEXT_SIZE_SP) * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (skin == Skin.Holo) {
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(2);
            canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
            canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        int n = data.size();
        for (int k = -VISIBLE_ROWS / 2 - 1; k <= VISIBLE_ROWS / 2 + 1 && n > 0; k++) {
            int index = selection + k;
            if (loop) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            boolean selected = k == 0;
            paint.setColor(selected ? style.selectedTextColor : style.textColor);
            paint.setTextSize(selected ? sp(style.selectedTextSize) : sp(TEXT_SIZE_SP));
            float y = centerY + k * row + dragOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(index)), centerX, y, paint);
        }
        if (extraText != null && extraText.length() > 0) {
            paint.setColor(extraTextColor);
            paint.setTextSize(extraTextSize);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(extraText, centerX + extraMargin, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                selectionAtDown = selection;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // A finger moving down brings the earlier rows to the middle.
                while (dragOffset > row / 2 && (loop || selection > 0)) {
                    selection = loop ? (selection - 1 + data.size()) % data.size() : selection - 1;
                    dragOffset -= row;
                }
                while (dragOffset < -row / 2 && (loop || selection < data.size() - 1)) {
                    selection = loop ? (selection + 1) % data.size() : selection + 1;
                    dragOffset += row;
                }
                dragOffset = Math.max(-row / 2, Math.min(row / 2, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (selection != selectionAtDown) {
                    notifySelected();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
