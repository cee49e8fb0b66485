/*
 * Self-drawn toggle: a pill-shaped track coloured by state, with a white knob at the open or
 * closed end. A tap changes the state first and then calls the listener, so listeners see the new
 * value from isOpen.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关: 点一下切换开/关并通知 SlideListener; setState 只改显示, 不通知
 */
public class SlideSwitch extends View {
    private static final int COLOR_OPEN = 0xff1fb89d;
    private static final int COLOR_CLOSE = 0xffcccccc;
    private boolean isOpen = false;
    private SlideListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size is 50 x 28 dp; resolveSize lets a parent's exact or smaller limit override
        // it.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
                resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The corner radius is half the height, which makes the ends round. The knob shares that
        // centre and is 2 px smaller in radius, leaving a thin rim of track visible around it.
        float r = h / 2f;
        paint.setColor(isOpen ? COLOR_OPEN : COLOR_CLOSE);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = isOpen ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, so it does not take the gesture.
        if (!isEnabled()) {
            return false;
        }
        // Every touch that ends with ACTION_UP toggles the switch, wherever the finger was lifted.
        // Returning true for ACTION_DOWN is what makes the later UP arrive here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setState(!isOpen);
            if (listener != null) {
                // isOpen already holds the new state here, so open() follows a switch to on and
                // close() a switch to off.
                if (isOpen) {
                    listener.open();
                } else {
                    listener.close();
                }
            }
        }
        return true;
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
