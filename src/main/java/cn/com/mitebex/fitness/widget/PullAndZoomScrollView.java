/*
 * ScrollView whose single child is a vertical column: a header frame (zoom view below, header view
 * on top) followed by the content view. Touch handling watches downward drags while scrolled to
 * the top and stretches the zoom view's layout height. It consumes those events so the ScrollView
 * does not also scroll, and on release it restores the height captured on the first zoom. When
 * parallax is on, scrolling moves the zoom view at half speed. Options come from styled attributes
 * read once in the constructor.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.com.mitebex.fitness.R;

/**
 * 顶部可下拉放大的 ScrollView: 内容为 [头部 (缩放 View 在下, 头部 View 在上), 内容 View];
 * 在顶部下拉时把缩放 View 拉高, 松手后恢复
 */
public class PullAndZoomScrollView extends ScrollView implements IPullAndZoom<ScrollView> {
    /**
     * Drag distance is divided by this, so the zoom view grows by half the finger movement.
     */
    private static final float FRICTION = 2.0f;
    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View headerView;
    private View zoomView;
    private View contentView;
    private boolean isZooming = false;
    private boolean isHideHeader = false;
    private boolean isParallax = true;
    private boolean isZoomEnabled = true;
    private int headerHeight;
    /**
     * Y position of the last ACTION_DOWN, or -1 when no gesture is in progress; a MOVE that
     * arrives without a DOWN starts from its own position.
     */
    private float lastY = -1;

    public PullAndZoomScrollView(Context context) {
        this(context, null);
    }

    public PullAndZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Without attrs, as when built from code, the field defaults stay in effect.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullAndZoomScrollView);
            handleStyledAttributes(a);
            a.recycle();
        }
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        isParallax = a.getBoolean(R.styleable.PullAndZoomScrollView_isParallax, true);
        isHideHeader = a.getBoolean(R.styleable.PullAndZoomScrollView_isHeaderHide, false);
        isZoomEnabled = a.getBoolean(R.styleable.PullAndZoomScrollView_isZoomEnabled, true);
    }

    /** 头部 View (显示在缩放 View 上面) */
    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        headerContainer.addView(view);
        // isHideHeader is applied only when a header is set, so its value from attributes is
        // already in place by then.
        headerView.setVisibility(isHideHeader ? GONE : VISIBLE);
    }

    /** 下拉时拉高的 View */
    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        // Index 0 puts the zoom view behind any header view in the frame.
        headerContainer.addView(view, 0);
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            rootContainer.removeView(contentView);
        }
        contentView = view;
        rootContainer.addView(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isZoomEnabled && zoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastY < 0) {
                        lastY = ev.getY();
                    }
                    // lastY is not updated during the move, so dy is half the total drag since the
                    // press: a 200 px pull gives 100.
                    float dy = (ev.getY() - lastY) / FRICTION;
                    // Only applies at the top of the scroll. Once zooming, upward moves are also
                    // handled here so the height can shrink back.
                    if (getScrollY() == 0 && (dy > 0 || isZooming)) {
                        // The resting height is captured on the first zoom. If the zoom view has
                        // not been laid out yet it reads 0, and the capture is retried next time.
                        if (headerHeight <= 0) {
                            headerHeight = zoomView.getHeight();
                        }
                        // The height never drops below the resting height. With a 300 px rest and
                        // dy 100 the view becomes 400; pulling back past the start gives 300 and
                        // ends zooming.
                        int h = (int) Math.max(headerHeight, headerHeight + dy);
                        isZooming = h > headerHeight;
                        setZoomHeight(h);
                        if (isZooming) {
                            // Consumed so the ScrollView does not also scroll. Once zooming ends,
                            // the event falls through to normal scrolling.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    // On release the height snaps straight back to the resting height, with no
                    // animation.
                    if (isZooming) {
                        isZooming = false;
                        setZoomHeight(headerHeight);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int h) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        // Ignored when there are no layout params or the height is not positive, such as before
        // headerHeight is known.
        if (lp != null && h > 0) {
            lp.height = h;
            zoomView.setLayoutParams(lp);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling 200 px shifts the zoom view down 100 px, so on screen it moves up only 100.
        if (isParallax && zoomView != null && t >= 0) {
            // 视差: 头部随滚动移动得慢一些
            zoomView.setTranslationY(t / 2f);
        }
    }

    @Override
    public boolean isZooming() {
        return isZooming;
    }

    @Override
    public boolean isHideHeader() {
        return isHideHeader;
    }

    @Override
    public boolean isParallax() {
        return isParallax;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return isZoomEnabled;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public View getZoomView() {
        return zoomView;
    }

    @Override
    public ScrollView getPullRootView() {
        return this;
    }
}
