/*
 * ImageView that clips its normal drawing to a circle or a rounded rectangle. The clip path is
 * rebuilt from the current size on every draw.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角的图片: type 1 为圆形, 0 为圆角
 */
public class RoundImageView extends ImageView {
    public static final int TYPE_ROUND = 0;
    public static final int TYPE_CIRCLE = 1;
    private int type = TYPE_ROUND;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redraws only when the type actually changes. Any value other than TYPE_CIRCLE is drawn as a
     * rounded rectangle.
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // Uses the largest centred circle: a 200 x 120 view gets radius 60 around (100, 60),
            // so the wider side is cropped.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            // Corner radius is 8 dp, for example 16 px at density 2.
            float r = getResources().getDisplayMetrics().density * 8;
            rect.set(0, 0, w, h);
            clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
        }
        // save/restore limits the clip to the image drawing, so drawing after this is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
