/*
 * Custom view that draws a horizontal battery, recomputing every size from the view's current
 * dimensions on each draw. setPower clamps the level to 0-100 (so -5 becomes 0 and 150 becomes
 * 100) and requests a redraw.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向电池图: 外框、正极头和按电量 (0-100) 填充的部分; 20 以下为红色
 */
public class BatteryView extends View {
    private int power = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public int getPower() {
        return power;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // All sizes scale with the view. At 120 x 60 px the stroke is 5 px and the terminal head
        // is 10 px wide; the stroke is never thinner than 2 px.
        float stroke = Math.max(2, h / 12);
        float head = w / 12;
        paint.setStrokeWidth(stroke);
        paint.setColor(0xff5a5a5a);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is inset by half the stroke so its full width stays inside the view and
        // clear of the head.
        rect.set(stroke / 2, stroke / 2, w - head - stroke / 2, h - stroke / 2);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - head, h / 3, w, h * 2 / 3, paint);
        paint.setColor(power < 20 ? 0xffe53935 : 0xff1fb89d);
        // The fill spans the body minus three stroke widths, scaled by power. At 120 x 60 px and
        // power 50 this is 95 x 0.5 = 47.5 px wide, starting at x = 7.5.
        float inner = (w - head - stroke * 3) * power / 100f;
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + inner, h - stroke * 1.5f, paint);
    }
}
