/*
 * Self-drawn ring progress: a full background ring, a progress arc running clockwise from 12
 * o'clock, and centred text. onDraw paints drawAngle. setSweepAngle sets it directly, while anim()
 * drives it from 0 to sweepAngle with a ValueAnimator; stopAnim or detaching from the window
 * cancels that animation.
 */
package cn.com.mitebex.fitness.widget.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 圆环进度: 底环、按角度画的进度弧和中间的文字; anim() 让进度弧从 0 转到设定的角度
 */
public class CircleProgress extends View {
    private int roundColor = 0xffdddddd;
    private int roundProgressColor = 0xff1fb89d;
    /**
     * Target angle in degrees; drawAngle below is the angle actually painted, which trails it
     * while an animation runs.
     */
    private int sweepAngle;
    private float drawAngle;
    private String valueText = "";
    private int valueTextColor = Color.BLACK;
    private float valueTextSize;
    private int animDuration = 1000;
    private Interpolator interpolator;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default text size is 20 sp, converted to pixels using the font scale.
        valueTextSize = 20 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRoundColor(int color) {
        roundColor = color;
        invalidate();
    }

    public void setRoundProgressColor(int color) {
        roundProgressColor = color;
        invalidate();
    }

    /** 进度角度 (0-360), 立即画出 */
    public void setSweepAngle(int angle) {
        // The angle is drawn at once; a later anim() call still starts again from 0.
        sweepAngle = angle;
        drawAngle = angle;
        invalidate();
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    public void setValueText(String text) {
        valueText = text == null ? "" : text;
        invalidate();
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
        invalidate();
    }

    /** 文字大小, 单位 px */
    public void setValueTextSize(int px) {
        valueTextSize = px;
        invalidate();
    }

    public void setAnimDuration(int duration) {
        animDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** 从 0 转到 sweepAngle */
    public void anim() {
        // Any running animation is cancelled first, so repeated calls restart the animation rather
        // than stacking.
        stopAnim();
        animator = ValueAnimator.ofFloat(0, sweepAngle);
        animator.setDuration(animDuration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is a Float because the animator is built with ofFloat.
                drawAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach so the update listener stops invalidating a view that is no longer
        // attached.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fits the largest square in the view and insets it by one stroke width. A 200 x 100 view
        // gives size 100, stroke 5 and an oval from (55, 5) to (145, 95), so the stroke, which is
        // centred on the oval, stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 20;
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(roundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(roundProgressColor);
        // -90 degrees is the top of the ring, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, drawAngle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(valueTextColor);
        paint.setTextSize(valueTextSize);
        // ascent is negative, so this baseline places the middle of the text's height at the
        // view's centre.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(valueText, getWidth() / 2f, y, paint);
    }
}
