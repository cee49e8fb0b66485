/*
 * Shows a paged calorie-consumption ranking filtered by a period and a club, each chosen from its
 * own drop-down popup, with a header row for the signed-in user. Each filter change or pull-down
 * clears the rows already loaded, resets page to 1 and calls initData, which sends one request for
 * 10 rows; a pull-up instead increments page and requests the next slice. The shared callBack
 * appends each returned page to rankinglistAll, which the list adapter reads directly, swaps in
 * the club list used by the right popup, and fills the header only on page 1. The chosen period
 * index (leftPosition) and club id (rightPosition) are kept in fields so paging and refreshes
 * reuse them. The arrow beside a filter rotates to -180 while its popup is open and back to 0 when
 * it closes.
 */
package cn.com.mitebex.fitness.tabranking;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AccountRankingRequest;
import cn.com.mitebex.fitness.response.AccountRankingResponse;
import cn.com.mitebex.fitness.response.Club;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.response.rankingMode;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ScreenUtils;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.RoundImageView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.sloop.utils.fonts.FontsManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 排行榜板块第1页
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RankingHomeFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        CascadingMenuViewOnSelectListener, OneMenuViewOnSelectListener {

    /**
     * Root view, inflated once and kept for the fragment's lifetime, so later onCreateView calls
     * reuse it together with its loaded rows and filter state.
     */
    private View view;
    private TitleManager titleManaget;
    private RelativeLayout ranking_week_paiming_rl;
    private RelativeLayout ranking_all_mendian_rl;
    private ImageView ranking_week_paiming_right; //右侧的箭头
    private ImageView ranking_all_mendian_right;

    private View parent_layouts;
    private View title_click_view;
    private ImageView click_image; // 标题旁旋转的图片
    /**
     * popupWindow is rebuilt by showPopDown on each filter tap and holds either the period popup
     * or the club popup; popupWindowTitle is built once in initPopupWindow.
     */
    private PopupWindow popupWindow,popupWindowTitle;
    /**
     * Resting angle for the arrows. Rotations are absolute, so animating to 0 undoes an earlier
     * -180 flip.
     */
    private int rotate = 0;
    int rotateTitle = 0;
    private Matrix matrix,matrixTitle;
    /**
     * Fixed size of the title popup, passed to the PopupWindow constructor, which takes pixels.
     */
    private int pouWidth = 500; // 标题弹窗POP的大小
    private int pouHeight = 600;
    private ListView rightListView; // 右边pop的listview
    private ListView leftListView; // 左侧pop的listview
    private RightPopAdapter rightadapter; // 门店list视图
    private LeftPopAdapter leftadapter;
    private PopAdapter adapter; // 标题弹窗adapter
    private ListView pop_listview; // 标题弹窗的listview
    private int screenWidth;
    /**
     * Clubs from the latest successful response. The reference is swapped on each success and the
     * list is cleared before every reload, and RightPopAdapter reads this field at call time.
     */
    private List<clubMode> storelist = new ArrayList<clubMode>();
    /**
     * Rows of the most recent page only. rankinglistAll gathers every page and is the list the
     * ranking adapter holds, so it is cleared or appended to in place and never reassigned.
     */
    private List<rankingMode> rankinglist = new ArrayList<rankingMode>();
    private List<rankingMode> rankinglistAll = new ArrayList<rankingMode>();
    private TextView ranking_week_paiming_tv; // 排名类型名字
    private TextView ranking_all_mendian_tv; // 门店名字
    private List<String> leftListData = new ArrayList<String>(); // 左侧数据
    /**
     * Club id sent with every request. It starts as an empty string and changes only when a club
     * is picked in the right popup.
     */
    private String rightPosition; // 右侧pop选中的门店id
    /**
     * Index into leftListData, sent as the ranking type. 0, 1 and 2 are last week, this week and
     * today, and 2 is the default.
     */
    private int leftPosition; // 左侧pop点击的positon
    /**
     * Checkmark state per row index for the left and right popups. After each setSelectedPosition
     * or initRightData pass, at most one index is true.
     */
    private Map<Integer, Boolean> leftboolea = new HashMap<Integer, Boolean>();
    private Map<Integer, Boolean> rightboolea = new HashMap<Integer, Boolean>();
    /**
     * Index of the club last picked in the right popup. initRightData uses it to restore the
     * checkmark after the club list is replaced.
     */
    private int rightpsStatus = 0;

    private LoadProgressManager loadProgressManager;

    private List<Club> clubListQS;

    private PullToRefreshListView ranking_listview;
    private ListView rankingListview;
    private RankingLvAdapter rankingLvAdapter;
    /**
     * 1-based page for the next request. Pull-up increments it before requesting, and onError
     * steps it back so a failed page is asked for again.
     */
    private int page = 1;
    private TextView ranking_top_tv, ranking_top_kalilu_tv, ranking_topview_username_tv, ranking_top_store_name_tv; // 头部的当前排名信息
    private RoundImageView ranking_topview_image_view, ranking_topview_image_view_white; // 头部自己的头像
    /**
     * Row count taken before a pull-up load, used afterwards to scroll back to where the user was.
     */
    private int listSizeSX = 0;
    private AccountRankingResponse accountRankingResponse;
    private DataService dataService;

    private CascadingMenuPopWindow cascadingMenuPopWindow = null;
    /**
     * Menu entries handed to CascadingMenuPopWindow when that window is first built.
     */
    private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only the first time. Later calls reuse the cached view, so the filters, the
        // page and the loaded rows survive the view being re-created.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ranking, container, false); // 避免包含 IllegalStateException: The specified child already has a parent. You must call removeView() on the child's parent first. 错误
            FontsManager.initFormAssets(getActivity(), "fonts/num.ttf");
            inittitle();
            initView();
        }
        // The cached view may still be attached to the container from an earlier creation;
        // detaching it here lets the caller add it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Every request from initData reports here, so the branches use the current page to tell a
     * reload (page 1) from a load-more (page 2 and up).
     */
    private Callback.CommonCallback<AccountRankingResponse> callBack = new Callback.CommonCallback<AccountRankingResponse>() {
        @Override
        public void onSuccess(AccountRankingResponse result) {
            // A response can arrive after the fragment has been detached. With no activity the UI
            // updates below cannot run, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            accountRankingResponse = result;
            // Status 0 is handled as success. Any other status shows the failure placeholder and a
            // toast with the server's message.
            if (accountRankingResponse.getStatus() == 0) {
                rankinglist = accountRankingResponse.getRankinglist();
                // Checks for an empty page by its string form. The club list is still replaced and
                // the header is still updated afterwards.
                if (rankinglist.toString().equals("[]")) {
                    loadProgressManager.showEmpty("暂时没有排名");
                }
                // Appending rather than replacing lets page 2 rows follow page 1; every path that
                // requests page 1 clears rankinglistAll first.
                rankinglistAll.addAll(rankinglist);
                storelist = accountRankingResponse.getClublist();
                // storelist now points to the response's club list, so the checkmark map is
                // rebuilt to match its size.
                initRightData(storelist);
                UserDataInfo userDataInfo = UserConfig.getInstance().getUserinfo();
                // Only page 1 refreshes the header, with the user's avatar, name and gender from
                // UserConfig and the rank and calories from the response; the club name is passed
                // empty.
                if (page == 1) {
                    setHeadView(userDataInfo.getHeadurl(), userDataInfo.getUsername(), "", accountRankingResponse.getMyranking() + "", accountRankingResponse.getMycalorie() + "");
                }
                rankingLvAdapter.notifyDataSetChanged();
                // After a load-more, jump to the saved position. The header view is list position
                // 0, so position listSizeSX is the last row of the earlier pages: after 10 rows,
                // listSizeSX is 10 and the tenth ranking row is placed 2 px from the top.
                if (page >= 2) {
                    rankingListview.setSelectionFromTop(listSizeSX, 2);
                }
                loadProgressManager.end();
            } else {
                loadProgressManager.showEmpty("数据请求失败!");
                ToolBox.showToast(getActivity(), accountRankingResponse.getMsg());
            }
        }

        // Marks index rightpsStatus as checked and every other club index as unchecked, so
        // RightPopAdapter finds a map entry for each row. If rightpsStatus is past the end of the
        // new list, no row is checked.
        private void initRightData(List<clubMode> club) {
            for (int i = 0; i < club.size(); i++) {
                if (i == rightpsStatus) {
                    rightboolea.put(i, true);
                } else {
                    rightboolea.put(i, false);
                }
            }
        }

        @Override
        public void onFinished() {
            // Called after success, error and cancel alike, so the pull-to-refresh spinner is
            // stopped in every case.
            ranking_listview.onRefreshComplete();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same
            // page again. Example: a pull-up moves page from 2 to 3, the request fails, and page
            // returns to 2. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            ranking_listview.onRefreshComplete();
            loadProgressManager.showEmpty("数据请求失败!");
            Logger.e("onerror", ex.getMessage());
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            ranking_listview.onRefreshComplete();
            loadProgressManager.showEmpty("数据请求失败!");
        }
    };

    /**
     * Runs once from onCreateView after inittitle. It wires the filters and the list, then sends
     * the first request.
     */
    private void initView() {
        // The progress view starts before the first request; callBack later ends it or switches it
        // to an empty message.
        loadProgressManager = new LoadProgressManager(view, this);
        loadProgressManager.start();
        screenWidth = CalazovaPreferenceManager.getScreenWidth(getActivity());
        // Order matters: each label's index is the ranking type sent to the server. leftboolea
        // checks index 2, the same default as leftPosition and the label set below.
        leftListData.add("上周热量消耗排名");
        leftListData.add("本周热量消耗排名");
        leftListData.add("今日热量消耗排名");
        leftboolea.put(0, false);
        leftboolea.put(1, false);
        leftboolea.put(2, true);
        rightPosition = "";
        leftPosition = 2;
        ranking_week_paiming_rl = (RelativeLayout) view.findViewById(R.id.ranking_week_paiming_rl);
        ranking_week_paiming_rl.setOnClickListener(this);
        ranking_all_mendian_rl = (RelativeLayout) view.findViewById(R.id.ranking_all_mendian_rl);
        ranking_all_mendian_rl.setOnClickListener(this);

        ranking_week_paiming_right = (ImageView) view.findViewById(R.id.ranking_week_paiming_right);
        ranking_all_mendian_right = (ImageView) view.findViewById(R.id.ranking_all_mendian_right);

        ranking_listview = (PullToRefreshListView) view.findViewById(R.id.ranking_listview);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), handled by
        // onPullDownToRefresh and onPullUpToRefresh.
        ranking_listview.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout startLabels = ranking_listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = ranking_listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
        ranking_listview.setOnRefreshListener(this);
        // The header and the adapter go on the inner ListView. On older platform versions
        // addHeaderView must come before setAdapter, so initHeadView runs first.
        rankingListview = ranking_listview.getRefreshableView();
        rankingListview.setOverScrollMode(View.OVER_SCROLL_NEVER);// 禁止回滚效果
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.ranking_listview_top, null);
        initHeadView(headview);
        // The adapter keeps a reference to rankinglistAll, so later changes to that list appear
        // after notifyDataSetChanged.
        rankingLvAdapter = new RankingLvAdapter(rankinglistAll);
        rankingListview.setAdapter(rankingLvAdapter);

        ranking_week_paiming_tv = (TextView) view.findViewById(R.id.ranking_week_paiming_tv);
        ranking_week_paiming_tv.setText("今日热量消耗排名");
        ranking_all_mendian_tv = (TextView) view.findViewById(R.id.ranking_all_mendian_tv);
        // Animating to rotate (0) puts all three arrows in the closed position before anything is
        // opened.
        animation(rotate, ranking_week_paiming_right);
        animation(rotate, ranking_all_mendian_right);
        animation(rotateTitle);
        // First request: page 1, today's ranking, and the initial club id.
        initData(leftPosition, rightPosition + "");
    }

    /**
     * Header widgets are looked up in the separate headview layout, not the fragment root. The
     * header is attached to the list last.
     */
    private void initHeadView(View headview) {
        ranking_topview_image_view = (RoundImageView) headview.findViewById(R.id.ranking_topview_image_view);
        ranking_topview_image_view.setType(1);

        ranking_topview_image_view_white = (RoundImageView) headview.findViewById(R.id.ranking_topview_image_view_white);
        ranking_topview_image_view_white.setType(1);

        ranking_topview_username_tv = (TextView) headview.findViewById(R.id.ranking_topview_username_tv);
        ranking_top_store_name_tv = (TextView) headview.findViewById(R.id.ranking_top_store_name_tv);
        ranking_top_tv = (TextView) headview.findViewById(R.id.ranking_top_tv);
        FontsManager.changeFonts(ranking_top_tv);
        ranking_top_kalilu_tv = (TextView) headview.findViewById(R.id.ranking_top_kalilu_tv);
        FontsManager.changeFonts(ranking_top_kalilu_tv);
        rankingListview.addHeaderView(headview);
    }

    private void setHeadView(String image, String username, String clubname, String num, String kaluli) {
        // An empty URL is swapped for a fixed string before it reaches Picasso, whose placeholder
        // and error images cover both the loading time and any failed load.
        if (TextUtils.isEmpty(image)) {
            image = "12343";
        }
        // The gender icon comes from the stored user info, not from the parameters.
        setDrawableLeft(ranking_topview_username_tv, UserConfig.getInstance().getUserinfo().getSex());
        Picasso.with(getActivity()).load(image).placeholder(R.drawable.defheadpic).error(R.drawable.defheadpic).into(ranking_topview_image_view);
        ranking_topview_username_tv.setText(username);
        ranking_top_store_name_tv.setText(clubname);
        ranking_top_tv.setText(num);
        ranking_top_kalilu_tv.setText(kaluli);
    }

    /**
     * The title bar shows a back arrow and the text 排名. The title's rotating image is hidden, and
     * the title popup is built here once.
     */
    private void inittitle() {
        titleManaget = new TitleManager(view, "", this);
        titleManaget.hideImageView(0);
        titleManaget.setTitleIamge(R.drawable.arrow_left_nomal);
        click_image = titleManaget.click_image;
        click_image.setVisibility(View.GONE);
        parent_layouts = titleManaget.parent_layouts;
        title_click_view = titleManaget.title_click_view;
        titleManaget.setTitleText("排名");
        initPopupWindow(title_click_view);
    }

    /**
     * 创建左侧(isBiao == 1)或右侧的下拉弹窗
     */
    private void showPopDown(View view, final int isBiao) {
        ScreenUtils.getScreenHeight(getActivity());
        // Both drop-downs span the full screen width, and their height wraps the list.
        int widthpx = ScreenUtils.getScreenWidth(getActivity());
        View contentView;
        // isBiao 1 builds the period list; any other value builds the club list.
        if (isBiao == 1) {
            contentView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_menu, null);
            leftListView = (ListView) contentView.findViewById(R.id.pop_listview);
            leftadapter = new LeftPopAdapter();
            leftListView.setAdapter(leftadapter);
            popupWindow = new PopupWindow(contentView, widthpx, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            contentView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_menu_re, null);
            rightListView = (ListView) contentView.findViewById(R.id.pop_listview_right);
            rightadapter = new RightPopAdapter();
            // The club list gets its adapter only when clubs have been loaded. Otherwise the popup
            // opens with an empty list view.
            if (storelist != null && !storelist.isEmpty()) {
                rightListView.setAdapter(rightadapter);
            }
            popupWindow = new PopupWindow(contentView, widthpx, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable, so the popup receives input while it is shown.
        popupWindow.update();
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupWindow_style);// 设置动画

        // A touch that reaches the content view dismisses the popup and returns its arrow and
        // header row to the closed state. Returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (isBiao == 1) {
                        animation(rotate, ranking_week_paiming_right);
                        // onClick disabled the header row while the popup was up; re-enabling it
                        // here lets the row be tapped again.
                        ranking_week_paiming_rl.setEnabled(true);
                    } else {
                        ranking_all_mendian_rl.setEnabled(true);
                        animation(rotate, ranking_all_mendian_right);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Each call builds a fresh request for 10 rows using the current page field, so callers set
     * page first. sort is the period index and clubid is the club filter.
     */
    private void initData(int sort, String clubid) {
        dataService = new DataService();
        AccountRankingRequest accountRankingRequest = new AccountRankingRequest();
        accountRankingRequest.setClubid(clubid);
        accountRankingRequest.setNum(10);
        accountRankingRequest.setPage(page);
        accountRankingRequest.setRankingtype(sort);
        dataService.RankingAccount_GG(getActivity(), null, 0, callBack, accountRankingRequest);
    }

    private void setDrawableLeft(TextView textView, String sex) {
        Drawable boyDrawable = getActivity().getResources().getDrawable(R.drawable.sex_boy);
        Drawable gilrDrawable = getActivity().getResources().getDrawable(R.drawable.sex_gril);
        // Only the value 女 gets the girl icon. Any other value, an empty one included, gets the
        // boy icon.
        if (sex.equals("女")) {
            drawaBleResourses(textView, gilrDrawable);
        } else {
            drawaBleResourses(textView, boyDrawable);
        }
    }

    private void drawaBleResourses(TextView textView, Drawable drawable) {
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is first sized to
        // its own minimum dimensions.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 显示级联菜单
     */
    private void showPopMenu(RelativeLayout ranking_all_mendian_rl) {
        // The window is built once and then reused, keeping its listeners. menuItems is handed
        // over only at creation.
        if (cascadingMenuPopWindow == null) {             //第一次打开
            cascadingMenuPopWindow = new CascadingMenuPopWindow(getActivity(), menuItems);
            cascadingMenuPopWindow.setMenuViewOnSelectListener(this);
            cascadingMenuPopWindow.setOneMenuViewOnSelectListener(this);
            cascadingMenuPopWindow.setAnimationStyle(R.style.popupWindow_style);// 设置动画
            cascadingMenuPopWindow.showAsDropDown(ranking_all_mendian_rl, 5, 5);
        } else if (cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()) {     //已经打开, 此时表示取消
            cascadingMenuPopWindow.dismiss();
            animation(rotate, ranking_all_mendian_right);
        } else {                                        //非第一次打开,且处于隐藏状态
            cascadingMenuPopWindow.showAsDropDown(ranking_all_mendian_rl, 5, 5);
            animation(-180, ranking_all_mendian_right);
        }
    }

    /**
     * Handles taps on the two filter rows and on linear_refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A new period popup is built before the checks. If the club cascading menu is open,
            // this tap only closes that menu and resets its arrow.
            case R.id.ranking_week_paiming_rl:
                showPopDown(ranking_week_paiming_rl, 1);
                if (cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()) {
                    cascadingMenuPopWindow.dismiss();
                    animation(rotate, ranking_all_mendian_right);
                    return;
                }
                // Opening disables the header row until the popup is dismissed by a touch or a row
                // pick, and flips its arrow to -180.
                if (!popupWindow.isShowing()) {
                    ranking_week_paiming_rl.setEnabled(false);
                    popupWindow.showAsDropDown(v, 0, 3);
                    animation(-180, ranking_week_paiming_right);
                } else {
                    animation(rotate, ranking_week_paiming_right);
                    popupWindow.dismiss();
                }
                break;
            case R.id.ranking_all_mendian_rl:
                // Same open flow as the period row, using the club list.
                showPopDown(ranking_all_mendian_rl, 2);
                if (!popupWindow.isShowing()) {
                    ranking_all_mendian_rl.setEnabled(false);
                    popupWindow.showAsDropDown(v, 0, 3);
                    animation(-180, ranking_all_mendian_right);
                } else {
                    animation(rotate, ranking_all_mendian_right);
                    popupWindow.dismiss();
                }
                break;

            case R.id.linear_refresh:
                // Reloads from page 1 with the current period and club.
                onPullDownToRefresh(ranking_listview); // 刷新操作
                break;
        }
    }

    /**
     * 旋转动画
     */
    public void animation(final int rorate, final ImageView imageright) {
        // rotation sets an absolute angle, so 0 always returns the arrow to rest and -180 always
        // points it the other way, whatever its current angle. When the 500 ms animation ends, the
        // image matrix is also set to the same rotation.
        ViewPropertyAnimator.animate(imageright).rotation(rorate).setDuration(500).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                matrix = imageright.getImageMatrix();
                matrix.setRotate(rorate);
                imageright.setImageMatrix(matrix);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    // 标题那里的
    public void initPopupWindow(View title) {
        // The title popup reuses the period popup's layout but fills it with PopAdapter rows.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_menu, null);
        //注意这里宽高的设定
        popupWindowTitle = new PopupWindow(contentView, pouWidth, pouHeight);
        pop_listview = (ListView) contentView.findViewById(R.id.pop_listview);
        adapter = new PopAdapter();
        pop_listview.setAdapter(adapter);
        popupWindowTitle.update();
        popupWindowTitle.setFocusable(true);
        popupWindowTitle.setAnimationStyle(R.style.popupWindow_style);// 设置动画
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the content view dismisses the title popup and resets the
                // title arrow and the title click area.
                popupWindowTitle.dismiss();
                animation(rotateTitle);
                title_click_view.setEnabled(true);
                return false;
            }
        });
    }

    /**
     * 旋转动画
     */
    public void animation(final int rorate) {
        // Same absolute-angle rotation as the two-argument animation, applied to the title's click
        // image and stored in matrixTitle.
        ViewPropertyAnimator.animate(click_image).rotation(rorate).setDuration(500).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                matrixTitle = click_image.getImageMatrix();
                matrixTitle.setRotate(rorate);
                click_image.setImageMatrix(matrixTitle);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Measures the view with no size limit on either axis, so the result is its natural height.
     * This replaces the view's previous measured size.
     */
    public int getHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /**
     * Title popup rows. Tapping a row closes the popup and reloads page 1 with the current period
     * and club; the tapped position is not used.
     */
    public class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = null;
            // Row views are recycled through the holder tag, and the click listener is replaced on
            // every bind.
            if (convertView == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.hpf_pop_listview_item, null);
                holder = new ViewHolder();
                holder.tv_context = (TextView) view.findViewById(R.id.tv_context);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_context.setText("样例区-样例路店");
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindowTitle.dismiss();
                    animation(rotateTitle);
                    title_click_view.setEnabled(true);
                    if (!rankinglistAll.isEmpty()) {
                        rankinglistAll.clear();
                    }
                    if (storelist != null && !storelist.isEmpty()) {
                        storelist.clear();
                    }
                    rankingLvAdapter.notifyDataSetChanged();
                    page = 1;
                    initData(leftPosition, rightPosition);
                }
            });
            return view;
        }

        public class ViewHolder {
            TextView tv_context;
        }
    }

    /**
     * 左侧POP适配器
     *
     */
    public class LeftPopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Backed by leftListData; item ids are the row indexes.
            return leftListData.size();
        }

        @Override
        public Object getItem(int position) {
            return leftListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Moves the checkmark: index i becomes true and every other index false, so leftboolea
         * keeps one entry per label.
         */
        private void setSelectedPosition(int i) {
            for (int j = 0; j < leftListData.size(); j++) {
                if (j == i)   //标记当前选中的Item
                    leftboolea.put(j, true);
                else
                    leftboolea.put(j, false);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hpf_pop_listview_item, null);
                holder = new ViewHolder();
                holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                holder.hpf_pop_duihao = (ImageView) convertView.findViewById(R.id.hpf_pop_duihao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_context.setText(leftListData.get(position));
            // Unboxes the map value. initView put entries 0 to 2, matching the three labels.
            if (leftboolea.get(position)) {
                holder.hpf_pop_duihao.setVisibility(View.VISIBLE);
            } else {
                holder.hpf_pop_duihao.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Picking a period closes the popup, moves the checkmark, re-enables the
                    // header row, keeps the index for later pages and refreshes, and shows the
                    // label.
                    animation(rotate, ranking_week_paiming_right);
                    popupWindow.dismiss();
                    setSelectedPosition(position);
                    ranking_week_paiming_rl.setEnabled(true);
                    leftPosition = position;
                    ranking_week_paiming_tv.setText(leftListData.get(position));
                    // Clearing the rows and notifying before the request empties the list at once,
                    // so old-period rows are never mixed with the new page 1 that callBack
                    // appends.
                    if (!rankinglistAll.isEmpty()) {
                        rankinglistAll.clear();
                    }
                    if (storelist != null && !storelist.isEmpty()) {
                        storelist.clear();
                    }
                    rankingLvAdapter.notifyDataSetChanged();
                    page = 1;
                    // Requests page 1 for the chosen period with the current club, then
                    // notifyDataSetChanged redraws the checkmarks in this popup.
                    initData(position, rightPosition);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView tv_context;
            ImageView hpf_pop_duihao;
        }
    }

    /***
     * 门店popwindow
     */
    public class RightPopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the storelist field on every call, so the count follows the latest response
            // and drops to 0 after a reload clears it.
            return storelist.size();
        }

        @Override
        public Object getItem(int position) {
            return storelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same checkmark move as in the left adapter, over the current club list's size.
         */
        private void setSelectedPosition(int i) {
            for (int j = 0; j < storelist.size(); j++) {
                if (j == i)   //标记当前选中的Item
                    rightboolea.put(j, true);
                else
                    rightboolea.put(j, false);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hpf_pop_listview_item, null);
                holder = new ViewHolder();
                holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                holder.hpf_pop_duihao_iv = (ImageView) convertView.findViewById(R.id.hpf_pop_duihao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_context.setText((storelist.get(position)).getClubname());
            // Entries come from initRightData on each successful response, one per club index.
            if (rightboolea.get(position)) {
                holder.hpf_pop_duihao_iv.setVisibility(View.VISIBLE);
            } else {
                holder.hpf_pop_duihao_iv.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    animation(rotate, ranking_all_mendian_right);
                    popupWindow.dismiss();
                    setSelectedPosition(position);
                    ranking_all_mendian_rl.setEnabled(true);
                    // The club's id and name are read before storelist is cleared below. After the
                    // clear, storelist.get(position) would be out of range.
                    rightpsStatus = position; // 当前选择状态改变
                    rightPosition = storelist.get(position).getClubid();
                    ranking_all_mendian_tv.setText(storelist.get(position).getClubname());
                    if (!rankinglistAll.isEmpty()) {
                        rankinglistAll.clear();
                    }
                    if (storelist != null && !storelist.isEmpty()) {
                        storelist.clear();
                    }
                    // Page 1 is then requested with the kept period and the new club id.
                    // rightpsStatus lets initRightData check this index again when the new club
                    // list arrives.
                    rankingLvAdapter.notifyDataSetChanged();
                    page = 1;
                    initData(leftPosition, rightPosition + "");
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView tv_context; // 健身房名字
            ImageView hpf_pop_duihao_iv; // 对号
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Pull-down drops both the rows and the club list before the request, so callBack rebuilds
        // both from the fresh response.
        if (!rankinglistAll.isEmpty()) {
            rankinglistAll.clear();
        }
        if (storelist != null && !storelist.isEmpty()) {
            storelist.clear();
        }
        rankingLvAdapter.notifyDataSetChanged();
        page = 1;
        initData(leftPosition, rightPosition + "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Saves the row count before page advances; callBack scrolls to this position after the
        // new rows are appended. Example: with 20 rows loaded, listSizeSX becomes 20 and page goes
        // from 2 to 3.
        listSizeSX = rankinglistAll.size();
        page++;
        initData(leftPosition, rightPosition + "");
    }

    public class RankingLvAdapter extends BaseAdapter {
        /**
         * Shadows the fragment's rankinglist field. Here it is the list passed in, which is
         * rankinglistAll.
         */
        List<rankingMode> rankinglist;

        public RankingLvAdapter(List<rankingMode> rankinglist) {
            this.rankinglist = rankinglist;
        }

        @Override
        public int getCount() {

            return rankinglist.size();
        }

        @Override
        public Object getItem(int position) {
            return rankinglist.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.ranking_listview_item, null);
                viewHolder.super_listview_ll = (LinearLayout) view.findViewById(R.id.super_listview_ll);

                viewHolder.ranking_image_view = (RoundImageView) view.findViewById(R.id.ranking_image_view);
                viewHolder.ranking_image_view.setType(1);

                viewHolder.ranking_image_view_white = (RoundImageView) view.findViewById(R.id.ranking_image_view_white);
                viewHolder.ranking_image_view_white.setType(1);

                viewHolder.ranking_num_left = (TextView) view.findViewById(R.id.ranking_num_left);
                FontsManager.changeFonts(viewHolder.ranking_num_left);
                viewHolder.ranking_username_tv = (TextView) view.findViewById(R.id.ranking_username_tv);
                viewHolder.ranking_addressname_tv = (TextView) view.findViewById(R.id.ranking_addressname_tv);
                viewHolder.ranking_kalilu_tv = (TextView) view.findViewById(R.id.ranking_kalilu_tv);
                FontsManager.changeFonts(viewHolder.ranking_kalilu_tv);
                viewHolder.ranking_store_name_tv = (TextView) view.findViewById(R.id.ranking_store_name_tv);
                viewHolder.ranking_image_view.setType(1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The gender icon, texts and avatar are set on every bind, because a recycled row
            // still holds the previous row's values.
            setDrawableLeft(viewHolder.ranking_username_tv, rankinglist.get(i).getSex());
            // The rank shown is the row index plus 1 across all loaded pages, so the first row of
            // page 2 (index 10) shows 11.
            viewHolder.ranking_num_left.setText(i + 1 + "");
            viewHolder.ranking_username_tv.setText(rankinglist.get(i).getUsername());
            viewHolder.ranking_store_name_tv.setText(rankinglist.get(i).getStore());
            // The label beside the calorie figure is fixed text, not taken from the row.
            viewHolder.ranking_addressname_tv.setText("卡路里");
            Picasso.with(getActivity()).load(rankinglist.get(i).getHeadurl()).placeholder(R.drawable.defheadpic).error(R.drawable.defheadpic).into(viewHolder.ranking_image_view);
            viewHolder.ranking_kalilu_tv.setText(rankinglist.get(i).getCalorie());
            return view;
        }

        class ViewHolder {
            LinearLayout super_listview_ll;
            RoundImageView ranking_image_view, ranking_image_view_white;
            TextView ranking_num_left, ranking_username_tv, ranking_kalilu_tv, ranking_store_name_tv, ranking_addressname_tv;

        }

    }

    /**
     * Called back from the cascading menu with an index into storelist. The rows are cleared and
     * page reset to 1, then that club's id goes straight into the request.
     */
    @Override
    public void getValue(MenuItem menu, int vaule) {
        ranking_all_mendian_tv.setText(storelist.get(vaule).getClubname());
        if (!rankinglistAll.isEmpty()) {
            rankinglistAll.clear();
        }
        page = 1;
        initData(leftPosition, storelist.get(vaule).getClubid() + "");
    }

    /**
     * Same reload as getValue, except the index points into clubListQS.
     */
    @Override
    public void setOneClickLister(int status) {
        ranking_all_mendian_tv.setText(clubListQS.get(status).getClubname());
        if (!rankinglistAll.isEmpty()) {
            rankinglistAll.clear();
        }
        page = 1;
        initData(leftPosition, clubListQS.get(status).getClubid() + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this fragment's class name on resume, paired with the matching report in
        // onPause.
        YouMengSTA.getInstance().Fragment_onResume(this.getClass().getName()); //友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(this.getClass().getName()); //友盟统计
    }
}
