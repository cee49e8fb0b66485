/*
 * Builds a full-screen translucent Dialog whose root FrameLayout holds one content view, and
 * places that view beside an anchor view once layout sizes are known. The setters only store
 * options and return this. show() applies the background colour, width and margins, shows the
 * dialog, then posts placeContent so the content has measured sizes. Touches on the root outside
 * the content close the dialog through dismiss(), which plays the optional dismiss translation
 * before closing.
 */
package cn.com.mitebex.fitness.widget;

import android.animation.ObjectAnimator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 依附在某个 View 上下方弹出的气泡框, 各项设置可链式调用, 最后 show()。
 * gravity: GRAVITY_TOP 在 View 上方, GRAVITY_BOTTOM 在下方;
 * 动画方向: DIRECTION_Y 纵向平移, DIRECTION_X 横向平移。
 */
public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int DIRECTION_Y = 0;
    public static final int DIRECTION_X = 1;

    private final Context context;
    private final Dialog dialog;
    /**
     * Fills the whole dialog window; its background, set by setOutsideColor, is the area around
     * the content.
     */
    private final FrameLayout rootLayout;
    private View contentView;
    private int gravity = GRAVITY_BOTTOM;
    private int backgroundColor = 0xffffffff;
    private View attachedView;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;
    private ObjectAnimator showAnim;
    /**
     * The value -1 means no dismiss direction was set. propertyOf maps any value other than
     * DIRECTION_X to translationY.
     */
    private int dismissDirection = -1;
    private int dismissDuration;
    private float[] dismissValues;
    private boolean touchOutsideDismiss = true;

    public EasyDialog(Context context) {
        this.context = context;
        rootLayout = new FrameLayout(context);
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(rootLayout);
        // Consumes every touch on the root. The content is made clickable in setLayout, so taps on
        // it are handled there and do not reach this listener.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && touchOutsideDismiss) {
                    dismiss();
                }
                return true;
            }
        });
    }

    public EasyDialog setLayoutResourceId(int layoutId) {
        // Inflates against rootLayout without attaching it, so the layout's own parameters resolve
        // as FrameLayout ones; show() replaces them anyway.
        return setLayout(LayoutInflater.from(context).inflate(layoutId, rootLayout, false));
    }

    public EasyDialog setLayout(View view) {
        // Only one content view is kept; any previous one is removed before the new one is added.
        if (contentView != null) {
            rootLayout.removeView(contentView);
        }
        contentView = view;
        contentView.setClickable(true);
        rootLayout.addView(contentView);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        attachedView = view;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        // The animator is created without a target, and show() later points it at the content
        // view, so this may be called before setLayout.
        showAnim = ObjectAnimator.ofFloat(null, propertyOf(direction), values);
        showAnim.setDuration(duration);
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissDirection = direction;
        dismissDuration = duration;
        dismissValues = values;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        touchOutsideDismiss = dismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        rootLayout.setBackgroundColor(color);
        return this;
    }

    private static String propertyOf(int direction) {
        return direction == DIRECTION_X ? "translationX" : "translationY";
    }

    public EasyDialog show() {
        // Without content nothing is shown and the dialog stays hidden.
        if (contentView == null) {
            return this;
        }
        contentView.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = marginLeft;
        lp.rightMargin = marginRight;
        contentView.setLayoutParams(lp);
        dialog.show();
        // Placement is posted to run after layout, because before that the content view reports
        // zero width and height.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                placeContent();
            }
        });
        if (showAnim != null) {
            showAnim.setTarget(contentView);
            showAnim.start();
        }
        return this;
    }

    // 放到依附 View 的上方或下方, 水平对齐它的中心 (不超出屏幕)
    private void placeContent() {
        if (attachedView == null) {
            return;
        }
        int[] loc = new int[2];
        attachedView.getLocationOnScreen(loc);
        int[] root = new int[2];
        rootLayout.getLocationOnScreen(root);
        // Coordinates are made relative to rootLayout by subtracting its screen offset. Take an
        // anchor at screen y 400 that is 50 px tall, with the root at y 24. GRAVITY_BOTTOM puts
        // the content top at 426. GRAVITY_TOP, with 200 px of content, puts it at 176. Any gravity
        // other than GRAVITY_TOP places the content below.
        float y = gravity == GRAVITY_TOP
                ? loc[1] - root[1] - contentView.getHeight()
                : loc[1] - root[1] + attachedView.getHeight();
        // Clamped at 0 so that content above an anchor near the top does not start off screen.
        contentView.setY(Math.max(0, y));
        if (!matchParent) {
            // Centres the content on the anchor, then clamps it between the margins. For example,
            // an anchor at x 100 with width 80 and content width 200 gives x = 40, raised to
            // marginLeft if that is larger.
            float x = loc[0] - root[0] + attachedView.getWidth() / 2f - contentView.getWidth() / 2f;
            x = Math.min(x, rootLayout.getWidth() - marginRight - contentView.getWidth());
            contentView.setX(Math.max(marginLeft, x));
        }
    }

    public void dismiss() {
        if (!dialog.isShowing()) {
            return;
        }
        // Without dismiss values the dialog closes at once. Otherwise the values are passed as-is
        // to the animator, so they are translation positions on the chosen axis.
        if (dismissValues == null || contentView == null) {
            dialog.dismiss();
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(contentView, propertyOf(dismissDirection),
                dismissValues);
        anim.setDuration(dismissDuration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked again because the dialog may already have been closed, for example by
                // another dismiss animation, by the time this one ends.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        anim.start();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
