/*
 * Adds a stretchable header row and a tappable footer row to a ListView and drives both from touch
 * events. onTouchEvent grows the header while the list is at its top and the finger moves down. On
 * release it either starts a refresh or collapses the header. An upward swipe that reaches the
 * footer, or a tap on it, starts a load. The flags pullRefreshing and pullLoading keep each
 * callback from firing again until stopRefresh or stopLoadMore clears them.
 */
package cn.com.mitebex.fitness.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉 (或点底部) 加载更多的 ListView。
 * 顶部有一行刷新头 (所以数据行的 position 从 1 开始), 底部有一行加载更多。
 */
public class XListView extends ListView {
    /** 下拉超过这个高度 (dp) 松手就刷新 */
    private static final int REFRESH_DP = 60;
    /**
     * Divisor that damps the pull: a 90 px finger move grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final TextView headerView;
    private final TextView footerView;
    private IXListViewListener mListViewListener;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad = false;
    private boolean pullRefreshing = false;
    private boolean pullLoading = false;
    /**
     * -1 means no touch is being tracked. Down sets it and the end of a gesture resets it.
     */
    private float lastY = -1;
    private int headerHeight;
    /**
     * Threshold in pixels, REFRESH_DP times the screen density: 120 px at density 2.
     */
    private final int refreshHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (REFRESH_DP * d);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Added as non-selectable and without a data object, like the footer.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Keeps the footer hidden until a caller enables loading.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Turning pull-to-refresh off collapses any header that is pulled out.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Enabling again also clears a running load, so the footer can start a new one.
            pullLoading = false;
            footerView.setVisibility(VISIBLE);
            footerView.setText("查看更多");
        } else {
            footerView.setVisibility(GONE);
        }
    }

    /** 刷新结束, 收起刷新头 */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so extra calls have no effect.
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    /** 加载结束 */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerView.setText("查看更多");
        }
    }

    public boolean isRefreshing() {
        return pullRefreshing;
    }

    public boolean isLoadingMore() {
        return pullLoading;
    }

    private void setHeaderHeight(int height) {
        // Negative heights from an upward drag are clamped to zero.
        headerHeight = Math.max(0, height);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = headerHeight;
        headerView.setLayoutParams(lp);
        if (pullRefreshing) {
            headerView.setText("正在刷新...");
        } else {
            // The label tells whether a release now would refresh, which happens at or above
            // refreshHeight.
            headerView.setText(headerHeight >= refreshHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startRefresh() {
        pullRefreshing = true;
        // While refreshing, the header stays at exactly refreshHeight with the busy label until
        // stopRefresh collapses it.
        setHeaderHeight(refreshHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignores taps and swipes while loading is off or a load is already running, so onLoadMore
        // fires once per load.
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footerView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no earlier down seen here starts tracking at this point, so its
                // delta is zero.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // While the first row is visible and no refresh is running, moves resize the
                // header: downward moves always do, upward moves only while the header is still
                // open. Returning true skips the list's own scrolling for that move.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (headerHeight + deltaY / OFFSET_RADIO));
                    return true;
                }
                // An upward swipe with the last row (the footer) visible. The count check requires
                // at least one data row besides the header and footer.
                if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1
                        && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
                    startLoadMore();
                }
                break;
            default:
                // 松手
                lastY = -1;
                // Covers up, cancel and every other action. A header pulled to at least
                // refreshHeight starts a refresh; a shorter one snaps shut.
                if (enablePullRefresh && !pullRefreshing && headerHeight > 0) {
                    if (headerHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
