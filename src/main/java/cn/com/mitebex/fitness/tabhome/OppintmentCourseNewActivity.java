/*
 * Shows a paged list of group courses for one store and one day, and lets the user switch the
 * store, pick one of four consecutive days, or choose a day from a calendar popup. In the normal
 * path initView starts the store request. Its callback settles clubid and storeName from the
 * server default, a saved preference or the only store, and then getData requests page one. In
 * coach mode the store and date steps are skipped, and getData runs at once with the coach id.
 * Each change of store or date goes through onRefreshData, which resets indexPage and myCourseList
 * before requesting again; pullUp advances the page, and isLoadFlag stops a second pull-up from
 * starting while a request is open.
 */
package cn.com.mitebex.fitness.tabhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AccountCourseRequest;
import cn.com.mitebex.fitness.response.AccountStoreResponse;
import cn.com.mitebex.fitness.response.CourseMode;
import cn.com.mitebex.fitness.response.CourseType;
import cn.com.mitebex.fitness.response.NewAccountCourseResponse;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.DensityUtil;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.MyPopupWindow;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.VeDate;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.CanlenderPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.Callback;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约课程列表
 */
public class OppintmentCourseNewActivity extends SuperActivity implements Callback.CommonCallback<NewAccountCourseResponse> {
private static final String TAG = OppintmentCourseNewActivity.class.getSimpleName();

    /**
     * clubid starts empty, and getStoreList only calls getData once it is non-empty. It is sent as
     * the store id of every course request and saved with storeName when the user picks a store.
     */
    private String clubid = "", clubname, coachId;
    private RelativeLayout rl_club, rl_all_course, parent_layouts;
    private ImageView iv_arrow_one, iv_arrow_two;
    private TextView tv_club, tv_course_name;
    private View v;
    private List<CourseType> myCourseTypeList = new ArrayList<>();
    /**
     * Accumulates courses across pages: onSuccess appends each page and onRefreshData clears it,
     * so a refresh starts from an empty list. The adapter keeps its own copy, filled by
     * updateAdapter.
     */
    private List<CourseMode> myCourseList = new ArrayList<>();
    private TitleManager titleManger;
    private View title_click_view;
    private PopupWindow popupWindow, popupWindowCourse;
    /**
     * The four consecutive days shown in the date header, day1 being the first; getToTime derives
     * them, and the date tiles turn them back into yyyy-MM-dd for the request.
     */
    private Date day1, day2, day3, day4;
    /**
     * firstDay holds a parseable date only until getToTime runs, which overwrites it with the
     * display form from DateUtils.getDayMonth. It must therefore be reset before each later call
     * to getToTime.
     */
    private String firstDay, secondDay, thirdDay, fourthDay, fromType;
    private int week1, week2, week3, week4;
    private ListView listView;
    /**
     * indexPage is the 1-based page that getData requests next, and numOfpage is the page size
     * sent with it; onSuccess treats any page shorter than 10 as the last one.
     */
    private int requestCode = 500, indexPage = 1, numOfpage = 10;
    private View popop_all_club_view, viewHeader;
    private MyAdaper adapter;
    private Dialog aDialog;
    private LoadProgressManager loadProgressManager;
    private boolean isCoach;

    /**
     * type is forwarded to the course detail screen; initView sets it from the fromtype extra, or
     * to "team" when that extra is empty.
     */
    private String isgroup = "1", typeId = "", type = "";
    private String storeName;

    private int screenHeight;
    private PopAllClubAdapter adapter_club;
    private ListView pop_listview_club;
    private CanlenderPopwindow canlenderPopwindow;
    /**
     * The day sent with each course request, in yyyy-MM-dd form; initView does not set it in coach
     * mode, where the date header is hidden.
     */
    private String date;
    private String format = "yyyy-MM-dd";
    /**
     * True from getData until onSuccess or connetServiceFail; pullUp checks it so a second pull-up
     * cannot skip a page while one is still loading.
     */
    boolean isLoadFlag = false;
    @ViewInject(R.id.ll_date_first)
    private LinearLayout ll_date_first;
    @ViewInject(R.id.ll_date_second)
    private LinearLayout ll_date_second;
    @ViewInject(R.id.ll_date_third)
    private LinearLayout ll_date_third;
    @ViewInject(R.id.ll_date_fourth)
    private LinearLayout ll_date_fourth;
    @ViewInject(R.id.ll_date_canlender)
    private LinearLayout ll_date_canlender;
    @ViewInject(R.id.tv_date_first)
    private TextView tv_date_first;
    @ViewInject(R.id.tv_date_second)
    private TextView tv_date_second;
    @ViewInject(R.id.tv_date_third)
    private TextView tv_date_third;
    @ViewInject(R.id.tv_date_fourth)
    private TextView tv_date_fourth;
    @ViewInject(R.id.tv_week_first)
    private TextView tv_week_first;
    @ViewInject(R.id.tv_week_second)
    private TextView tv_week_second;
    @ViewInject(R.id.tv_week_third)
    private TextView tv_week_third;
    @ViewInject(R.id.tv_week_fourth)
    private TextView tv_week_fourth;
    @ViewInject(R.id.rl_float_layout)
    private RelativeLayout rl_float_layout;
    @ViewInject(R.id.header_layout)
    private LinearLayout header_layout;

    /**
     * Pull-to-refresh wrapper around listView; its mode is switched between BOTH, PULL_FROM_START
     * and DISABLED to allow or block loading further pages.
     */
    @ViewInject(R.id.listview)

    private PullToRefreshListView refreshListView;
    private ViewPager viewPager;
    private View calendar_view;
    private DataService dataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oppintmentcourse_new_layout);

        // The load manager covers the screen until the first data arrives; tapping its empty image
        // runs onRefreshData, which reloads page one for the current store and date.
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.setLayoutColor();
        loadProgressManager.start();
        loadProgressManager.empty_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshData();
            }
        });
        clubname = getIntent().getStringExtra("clubname");
    }


    /**
     * 获取店面列表
     */
    private void getStoreList() {
        // Requests the stores for the account; the callback fills myClubList, picks the store to
        // show, and then loads that store's courses.
        dataService.StoreAccount_GP(this, new Callback.CommonCallback<AccountStoreResponse>() {

            @Override
            public void onSuccess(AccountStoreResponse response) {

                // Only status 0 is handled; any other status leaves myClubList and the screen as
                // they are.
                if (response.getStatus() == 0) {
                    List<AccountStoreResponse.DatasBean> datas = response.getDatas();
                    myClubList.addAll(datas);
                    //是否保存过门店，没有就默认显示默认店门店id
                    clubid = response.storeid;
                    //默认门店名称
                    storeName = response.storeName;

                    // setStoreData may replace the server default: with one store it takes that
                    // store, and with several it takes the saved store when that store is in the
                    // list. adapter_club is refreshed after it, so the popup marks the chosen
                    // store from the isSelect flags set there.
                    setStoreData();
                    adapter_club.updateAdapter(myClubList);
                    // Course loading waits for a store id; with neither a server default nor a
                    // listed store, no course request is sent.
                    if (!StringUtil.isEmpty(clubid)) {
                        getData();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed store request shows the full-screen retry view; its image then calls
                // onRefreshData, which loads courses for whatever clubid holds.
                loadProgressManager.showRefresh("服务器连接失败,请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Decides the store shown in the title and sent with requests, and whether the title opens the
     * store popup. Example: with three stores and a saved id matching the second, only the second
     * gets isSelect true and becomes clubid; with no saved id, the first is marked. If the saved
     * id matches none, nothing is marked and clubid keeps the server default.
     */
    private void setStoreData() {
        //得到门店数据成功。判断是否有店，1、有一个店，无下拉按钮，其他店有无下拉按钮看长度
        if (myClubList.size() > 0) {
            if (myClubList.size() == 1) {
                rl_club.setEnabled(false);
                titleManger.hintTitleIcon(false);//没有下拉箭头
                clubid = myClubList.get(0).id;
                storeName = myClubList.get(0).storeName;
                titleManger.setTitleText(storeName);
            } else {
                rl_club.setEnabled(true);
                titleManger.hintTitleIcon(true);//显示下拉箭头
                //如果之前保存过门店信息，默认传递之前门店id，没有保存过并且店面有数据，默认传递第1个门店id
                if (!StringUtil.isEmpty(SharedPreferencesUtils.getStoreMsg(this, "storeId"))) {
                    String storeMsg = SharedPreferencesUtils.getStoreMsg(this, "storeId");
                    for (int i = 0; i < myClubList.size(); i++) {
                        if (storeMsg.equals(myClubList.get(i).id)) {
                            myClubList.get(i).isSelect = true;
                            clubid = myClubList.get(i).id;
                            storeName = myClubList.get(i).storeName;
                            titleManger.setTitleText(storeName);
                        } else {
                            myClubList.get(i).isSelect = false;
                        }
                    }
                } else {
                    myClubList.get(0).isSelect = true;
                    clubid = myClubList.get(0).id;
                    storeName = myClubList.get(0).storeName;
                    titleManger.setTitleText(storeName);
                }
            }
        } else {
            //没有拿到门店数据，使用默认门店
            rl_club.setEnabled(false);
            titleManger.hintTitleIcon(false);
            titleManger.setTitleText(storeName);

        }
    }

    /**
     * Sets firstDay to today and derives the four header days from it.
     */
    private void getCurrentTime() {
        firstDay = DateUtils.getNowDate();
        getToTime();

    }

    /**
     * 获取四天时间
     */
    private void getToTime() {
        // day2 to day4 are one, two and three days after the parsed day1; for example, a Friday
        // start gives Friday through Monday.
        day1 = DateUtils.getDateTime(firstDay);
        day2 = DateUtils.addDay(day1, 1);
        day3 = DateUtils.addDay(day1, 2);
        day4 = DateUtils.addDay(day1, 3);

        // From here the four strings are display labels; setTimeData compares each one with
        // DateUtils.getNowDateDay to decide which tile reads 今天.
        firstDay = DateUtils.getDayMonth(day1);
        secondDay = DateUtils.ConverToString(day2, "MM-dd");
        thirdDay = DateUtils.ConverToString(day3, "MM-dd");
        fourthDay = DateUtils.ConverToString(day4, "MM-dd");

        Logger.i(TAG, ",day1=" + firstDay + ",day2=" + day2 + ",day3=" + day3 + ",day4=" + day4);

        // The week numbers are logged here; setTimeData computes its weekday labels from day1 to
        // day4 itself.
        week1 = DateUtils.getWeek(day1);
        week2 = DateUtils.getWeek(day2);
        week3 = DateUtils.getWeek(day3);
        week4 = DateUtils.getWeek(day4);
        Logger.i(TAG, ",week1=" + week1 + ",week2=" + week2 + ",week3=" + week3 + ",week4=" + week4);
    }


    /**
     * Handles clicks on the title bar and the date header. Each date tile highlights itself, turns
     * its day into yyyy-MM-dd for the request, and reloads page one.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_left_text: {
                finish();
            }
            break;
            case R.id.title_right_text: {
                // Opens the booking record screen with intentFlag set to true.
                Intent intent = CreateIntent(CompletePrivateOppintmentCourseActivity.class);
                intent.putExtra("intentFlag", true);
                startActivity(intent);
            }
            break;
            case R.id.title_click_view: {
                // Opens or closes the store popup; in coach mode popupWindow is never built, so
                // this does nothing.
                queryByStore(v);
            }
            break;

            //点击哪个时间
            case R.id.ll_date_first:
                setHeaderStatus(1);
                date = DateUtils.ConverToString(day1, format);
                onRefreshData();
                break;
            case R.id.ll_date_second:
                setHeaderStatus(2);
                date = DateUtils.ConverToString(day2, format);
                onRefreshData();
                break;
            case R.id.ll_date_third:
                setHeaderStatus(3);
                date = DateUtils.ConverToString(day3, format);
                onRefreshData();
                break;
            case R.id.ll_date_fourth:
                setHeaderStatus(4);
                date = DateUtils.ConverToString(day4, format);
                onRefreshData();
                break;
            case R.id.ll_date_canlender:
                showDateDiaLog();
                break;
            case R.id.right_image:


                break;

            default:
                break;
        }
    }

    /**
     * Gives the tile at headerIndex (1 to 4) the deep color and the other three the light one; any
     * other index leaves the colors unchanged.
     */
    private void setHeaderStatus(int headerIndex) {
        switch (headerIndex) {
            case 1:
                ll_date_first.setBackgroundResource(R.color.c_course_header_deep);
                ll_date_second.setBackgroundResource(R.color.c_course_header_light);
                ll_date_third.setBackgroundResource(R.color.c_course_header_light);
                ll_date_fourth.setBackgroundResource(R.color.c_course_header_light);
                break;

            case 2:
                ll_date_first.setBackgroundResource(R.color.c_course_header_light);
                ll_date_second.setBackgroundResource(R.color.c_course_header_deep);
                ll_date_third.setBackgroundResource(R.color.c_course_header_light);
                ll_date_fourth.setBackgroundResource(R.color.c_course_header_light);
                break;
            case 3:
                ll_date_first.setBackgroundResource(R.color.c_course_header_light);
                ll_date_second.setBackgroundResource(R.color.c_course_header_light);
                ll_date_third.setBackgroundResource(R.color.c_course_header_deep);
                ll_date_fourth.setBackgroundResource(R.color.c_course_header_light);
                break;
            case 4:
                ll_date_first.setBackgroundResource(R.color.c_course_header_light);
                ll_date_second.setBackgroundResource(R.color.c_course_header_light);
                ll_date_third.setBackgroundResource(R.color.c_course_header_light);
                ll_date_fourth.setBackgroundResource(R.color.c_course_header_deep);
                break;
        }
    }

    @Override
    public void initTitle() {
        // This activity receives the title clicks, and title_click_view is routed to onClick,
        // where it toggles the store popup.
        titleManger = new TitleManager(this, "团操课程", this);
        title_click_view = titleManger.title_click_view;
        title_click_view.setOnClickListener(this);

    }

    @Override
    public void initView() {
        // dataService must exist before getStoreList or getData below, since both call through it.
        dataService = new DataService();
        // isCoach and the fromtype and coachid extras set the screen's mode; coachid goes with
        // every course request and is null when the extra is absent.
        isCoach = getIntent().getBooleanExtra("isCoach", false);
        fromType = getIntent().getStringExtra("fromtype");
        if (!StringUtil.isEmpty(fromType)) {
            type = fromType;
        } else {
            type = "team";
        }
        coachId = getIntent().getStringExtra("coachid");

        // getCurrentTime must run before setTimeData, which reads the day fields it sets.
        getCurrentTime();
        setTimeData();

        screenHeight = CalazovaPreferenceManager.getScreenHeight(this);

        ViewUtils.inject(this, this);

        parent_layouts = (RelativeLayout) findViewById(R.id.rl_header);
        Logger.i(TAG, "fromType=" + fromType);
        // Coach mode hides the date header and loads at once, without a store id or date.
        if (isCoach) {
            header_layout.setVisibility(View.GONE);
            titleManger.setTitleText("教练发布课程");
            getData();
        } else {
            // The requested day starts as today, the same day as the first header tile.
            date = VeDate.getStringDateShort();
            // The store callback uses rl_club and adapter_club, which are assigned further down in
            // this branch.
            getStoreList();
            header_layout.setVisibility(View.VISIBLE);
            titleManger.showTextView(1, "预约记录");

            iv_arrow_two = (ImageView) findViewById(R.id.click_image);
            iv_arrow_two.setVisibility(View.VISIBLE);
            iv_arrow_two.setBackgroundResource(R.drawable.ic_arrow_down);

            rl_club = (RelativeLayout) findViewById(R.id.title_click_view);
            // initAllClub must run before initPopupWindow, which takes the popup view that
            // initAllClub inflates.
            initAllClub();
            popupWindow = MyPopupWindow.initPopupWindow(this, rl_club, popop_all_club_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, iv_arrow_two, true);
        }


        ll_date_first.setOnClickListener(this);
        ll_date_second.setOnClickListener(this);
        ll_date_third.setOnClickListener(this);
        ll_date_fourth.setOnClickListener(this);
        ll_date_canlender.setOnClickListener(this);
        listView = refreshListView.getRefreshableView();
        // The list starts with pulling disabled; onSuccess and connetServiceFail set the mode once
        // a page result arrives.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new MyAdaper();
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Pulling from the top reloads page one without the waiting dialog; pulling from
                // the bottom asks for the next page.
                switch (refreshView.getCurrentMode()) {
                    case PULL_FROM_START:
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        pullDown(false);
                        break;
                    case PULL_FROM_END:
                        pullUp();
                        break;
                }
            }
        });

    }

    /**
     * Inflates the store popup and binds PopAllClubAdapter to it. myClubList may still be empty at
     * this point; getStoreList fills the adapter again once stores arrive.
     */
    public void initAllClub() {
        popop_all_club_view = LayoutInflater.from(this).inflate(R.layout.popup_all_club, null);
        pop_listview_club = (ListView) popop_all_club_view.findViewById(R.id.pop_listview_club);
        adapter_club = new PopAllClubAdapter();
        pop_listview_club.setAdapter(adapter_club);
        adapter_club.updateAdapter(myClubList);
    }

    /**
     * 保存当前门店信息
     */
    private void setSaveStoreMsg() {
        // Persists the chosen store so that setStoreData selects it again the next time the store
        // list loads.
        SharedPreferencesUtils.setStoreMsg(this, "storeName", storeName);
        SharedPreferencesUtils.setStoreMsg(this, "storeId", clubid);
    }

    /**
     * 设置四天时间
     */
    private void setTimeData() {
        // Writes the four day labels and a weekday under each, using 今天 instead when the label
        // equals today's from DateUtils.getNowDateDay. Requires getToTime to have run first, so
        // that the strings and Date fields are set.
        String nowDateDay = DateUtils.getNowDateDay();
        tv_date_first.setText(firstDay);
        tv_date_second.setText(secondDay);
        tv_date_third.setText(thirdDay);
        tv_date_fourth.setText(fourthDay);

        if (firstDay.equals(nowDateDay)) {
            tv_week_first.setText("今天");
        } else {
            tv_week_first.setText(DateUtils.getWeek(DateUtils.getWeek(day1)));
        }
        if (secondDay.equals(nowDateDay)) {
            tv_week_second.setText("今天");
        } else {
            tv_week_second.setText(DateUtils.getWeek(DateUtils.getWeek(day2)));
        }
        if (thirdDay.equals(nowDateDay)) {
            tv_week_third.setText("今天");
        } else {
            tv_week_third.setText(DateUtils.getWeek(DateUtils.getWeek(day3)));
        }
        if (fourthDay.equals(nowDateDay)) {
            tv_week_fourth.setText("今天");
        } else {
            tv_week_fourth.setText(DateUtils.getWeek(DateUtils.getWeek(day4)));
        }
    }


    /**
     * Measures the view with unspecified width and height and returns its natural height, so the
     * value does not depend on the parent's size.
     */
    public int getHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * isRefresh is true when the user picks a store; it adds a waiting dialog that onFinished
     * closes once the request ends.
     */
    public void pullDown(boolean isRefresh) {
        if (isRefresh) {
            ProgressDialogManager.showWaiteDialog(this, "正在加载...");
        }
        onRefreshData();
    }

    /**
     * Every reload of page one goes through here: it shows the loading view, resets indexPage to 1
     * and empties myCourseList, so onSuccess does not append to an older result.
     */
    private void onRefreshData() {
        loadProgressManager.showRefresh("加载中...");
        indexPage = 1;
        myCourseList.clear();
        getData();
    }


    /**
     * Does nothing while a request is open; otherwise moves to the next page. If that request
     * fails, connetServiceFail steps indexPage back.
     */
    public void pullUp() {
        if (isLoadFlag) {
            return;
        }
        indexPage++;
        getData();
    }

    public void getData() {
        isLoadFlag = true;
        // Builds the course query from the current store, day, coach and page; type is sent as "1"
        // whatever the screen's type field holds. The response comes back to this activity's
        // onSuccess, onError and onFinished.
        AccountCourseRequest request = new AccountCourseRequest();
        request.type = "1";
        request.storeid = clubid;
        request.date = date;
        request.coachid = coachId;

        request.setPage(indexPage);
        request.setNum(numOfpage);
        dataService.CourseAccount_GP(this, this, request);
    }
    /**
     * Status of the last course response; -200 until the first one arrives.
     */
    int status = -200;

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Network errors take the same path as a non-zero status.
        connetServiceFail();
    }

    @Override
    public void onFinished() {
        // Closes the waiting dialog shown by pullDown(true), after both success and error.
        ProgressDialogManager.cancelWaiteDialog();
    }

    @Override
    public void onSuccess(NewAccountCourseResponse response) {
        // Ends the pull animation and clears isLoadFlag first, so pull-up works again whichever
        // branch follows.
        refreshListView.onRefreshComplete();
        isLoadFlag = false;
        status = response.getStatus();
        String msg = response.getMsg();
        // Only status 0 is appended; any other status goes to connetServiceFail, which for a later
        // page also steps indexPage back.
        if (status == 0) {
            myCourseList.addAll(response.getCourselist());

        } else {
            connetServiceFail();
            return;
        }
        if (null != myCourseList) {
            // Sets the pull modes from the page size: an empty later page, or a page under 10
            // items, leaves only pull-from-top, so no further page is requested. Example: with 23
            // courses, pages 1 and 2 return 10 each and keep BOTH, and page 3 returns 3 and
            // switches to PULL_FROM_START.
            if (response.getCourselist().size() == 0) {
                //如果是第一页，为空，不显示无更多,如果不是第一页，就显示无更多
                if (indexPage == 1) {

                } else {//如果不是第一页
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    refreshListView.setPullToRefreshEnabled(false);
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ToolBox.showToast(this, "没有更多数据了");
                }
            } else if (response.getCourselist().size() < 10) {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                refreshListView.setPullToRefreshEnabled(false);
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The adapter receives the whole accumulated list, not just this page.
            adapter.updateAdapter(myCourseList);

            // An adapter that is still empty shows the empty-state view, whose image reloads
            // through onRefreshData.
            if (adapter.getCount() == 0) {
                Logger.i(TAG, "adapter.getCount()==" + adapter.getCount());
                loadProgressManager.showEmpty("亲，暂时还没有约课信息!");
            } else {
                loadProgressManager.end();
            }
        } else {
            connetServiceFail();
        }
    }


    /**
     * On page one the full-screen retry view replaces the list. On a later page the list stays, a
     * toast appears, and indexPage is decremented so the next pull-up asks for the same page
     * again. Example: a failed page 3 sets indexPage back to 2, and the next pull-up requests 3.
     */
    public void connetServiceFail() {
        Logger.i(TAG, "获取数据失败");
        refreshListView.onRefreshComplete();
        if (indexPage == 1) {
            loadProgressManager.showRefresh("服务器连接失败,请重试");
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            ToolBox.showToast(this, "服务器连接失败,请重试");
            indexPage--;
        }

        isLoadFlag = false;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    /**
     * 将字符串转为日期
     */
    public Date strToDate(String user_time) {
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // start with the yyyy-MM-dd HH:mm pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        d = sdf.parse(user_time, new ParsePosition(0));
        return d;
    }

    // 截取课节获取时间
    public String getTime(String courseTime) {
        // Depends on strToDate: text that does not parse gives null, and format then throws. A
        // start time whose time part is 09:30 gives "09:30".
        Date date = strToDate(courseTime);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String format = sdf.format(date);
        return format;
    }

    // 截取课节获取日期
    public String getDate(String courseTime) {
        // Same parse as getTime, keeping only the yyyy-MM-dd part.
        Date date = strToDate(courseTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(date);
        return format;
    }


    /**
     * 下拉日历
     */
    private void showDateDiaLog() {
        // The float layout is shown while the calendar is open and hidden again by the dismiss
        // listener below.
        rl_float_layout.setVisibility(View.VISIBLE);
        canlenderPopwindow = new CanlenderPopwindow(OppintmentCourseNewActivity.this, new CanlenderPopwindow.DateChooseInterface() {
            @Override
            public void getDateTime(String time, String userChoiceTime, boolean isChooseCurTime) {
                Logger.i("canlenderPopwindow", "date=" + date + ",title=" + userChoiceTime);
                // The chosen day becomes both the request date and the new first tile. firstDay is
                // reset to the yyyy-MM-dd text before getToTime parses it, the four tiles are
                // rebuilt from it, and the first tile is highlighted because it now holds the
                // chosen day.
                canlenderPopwindow.dismiss();
                date = time;//传递 yyyy-MM-dd
                firstDay = time;
                getToTime();
                setTimeData();
                setHeaderStatus(1);
                loadProgressManager.start();
                onRefreshData();

            }
        });

        // Opens just under the title bar: 45dp plus the status bar height from getStateBarHeigh.
        canlenderPopwindow.showAtLocation(parent_layouts, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(45) + getStateBarHeigh());
        canlenderPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rl_float_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取状态栏高度——方法1
     */
    private int getStateBarHeigh() {
        // Returns -1 when the platform dimension status_bar_height is not found.
        int statusBarHeight1 = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("StatusBarDebug", "状态栏-方法1:" + statusBarHeight1);
        return statusBarHeight1;
    }

    private void queryByStore(View view) {
        // Toggles the store popup, calling MyPopupWindow.animation with 180 on opening; a store
        // click in PopAllClubAdapter calls it with 360.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (popupWindow != null) {
            popupWindow.showAsDropDown(view, 0, 0);
            MyPopupWindow.animation(180, iv_arrow_two);
        }
    }


    /**********************列表适配器实现********************/
    public class MyAdaper extends BaseAdapter {

        /**
         * ViewUtils.inject fills these fields from each newly inflated row, so getView copies them
         * into a ViewHoler straight away, before the next inflation overwrites them.
         */
        @ViewInject(R.id.tv_course_name)
        private TextView tv_course_name;
        @ViewInject(R.id.tv_club_name)
        private TextView tv_club_name;
        @ViewInject(R.id.tv_class_rank)
        private TextView tv_class_rank;
        @ViewInject(R.id.tv_number)
        private TextView tv_number;
        @ViewInject(R.id.tv_date)
        private TextView tv_date;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_course_type)
        private TextView tv_course_type;
        @ViewInject(R.id.tv_opp_status)
        private TextView tv_opp_status;
        /**
         * The adapter's own copy of the courses, replaced as a whole by updateAdapter.
         */
        private List<CourseMode> listCourseList = new ArrayList<>();

        /**
         * Replaces the rows with the elements of the given list and redraws; later changes to the
         * caller's list need another call.
         */
        public void updateAdapter(List<CourseMode> list) {
            if (listCourseList != null) {
                listCourseList.clear();
                listCourseList.addAll(list);
                notifyDataSetChanged();
            } else {
                listCourseList.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void removeAllData() {
            listCourseList.clear();
        }

        @Override
        public int getCount() {
            return listCourseList.size();
        }

        /**
         * No item or id is exposed; getView reads rows from listCourseList by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View mView, ViewGroup group) {
            ViewHoler holer = null;
            if (mView == null) {
                mView = LayoutInflater.from(OppintmentCourseNewActivity.this).inflate(R.layout.oppintment_course_list_item, null);
                ViewUtils.inject(this, mView);
                holer = new ViewHoler();
                holer.tv_course_name = tv_course_name;
                holer.tv_club_name = tv_club_name;
                holer.tv_number = tv_number;
                holer.tv_date = tv_date;
                holer.tv_time = tv_time;
                holer.tv_opp_status = tv_opp_status;
                holer.tv_class_rank = tv_class_rank;
                holer.tv_course_type = tv_course_type;
                mView.setTag(holer);
            } else {
                holer = (ViewHoler) mView.getTag();
            }

            // Rows show the coach name in the club-name view and maxOrderNum as the capacity; the
            // booking label depends only on surplusNum, 可约 when above 0 and 约满 otherwise.
            CourseMode courseMode = listCourseList.get(position);

            holer.tv_course_name.setText(courseMode.courseName);
            holer.tv_club_name.setText(courseMode.coachName);
            holer.tv_number.setText(courseMode.maxOrderNum + " 人");
            if (courseMode.surplusNum > 0) {
                holer.tv_opp_status.setText("可约");
                holer.tv_opp_status.setBackgroundResource(R.drawable.green_shape);
            } else {
                holer.tv_opp_status.setText("约满");
                holer.tv_opp_status.setBackgroundResource(R.drawable.gray_shape);
            }

            // Start and end times are cut to HH:mm and shown as a range; the date comes from the
            // start time.
            String time = getTime(courseMode.getStarttime());
            String endtime = getTime(courseMode.getEndtime());

            holer.tv_time.setText(time + "~" + endtime);
            String date1 = getDate(courseMode.getStarttime());
            holer.tv_date.setText(date1);
            // isfree 0 means charged and 1 means free; any other value leaves whatever label a
            // recycled row had before.
            switch (courseMode.isfree) {
                case 0:
                    holer.tv_course_type.setText("收费");
                    holer.tv_course_type.setBackgroundResource(R.drawable.shape_red);
                    break;
                case 1:
                    holer.tv_course_type.setText("免费");
                    holer.tv_course_type.setBackgroundResource(R.drawable.shape_course_gray);
                    break;
            }
            // A new listener is set on every bind, so a recycled row opens the course at its
            // current position. The intent carries the course fields plus isCoach and the screen's
            // type.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CreateIntent(CourseDetailsActivity.class);
                    CourseMode courseMode = listCourseList.get(position);
                    String course_id = courseMode.courseId;
                    String store_name = courseMode.storeName;
                    intent.putExtra("courseid", course_id);
                    intent.putExtra("groupCourseId", courseMode.groupCourseId);
                    intent.putExtra("coursetype", courseMode.courseType);
                    intent.putExtra("coursename", courseMode.courseName);
                    intent.putExtra("coachid", courseMode.coachId);
                    intent.putExtra("clubid", courseMode.storeId);
                    intent.putExtra("clubname", store_name);
                    intent.putExtra("isCoach", isCoach);
                    intent.putExtra("picurl", courseMode.coursePic);
                    intent.putExtra("isfree", courseMode.isfree);
                    intent.putExtra("type", type);

                    intent.putExtra("price", courseMode.price);
                    intent.putExtra("coachBuy", courseMode.coachBuy);
                    intent.putExtra("phone", courseMode.phone);

                    intent.putExtra("priceId", courseMode.priceId);
                    intent.putExtra("surplusCourseNum", courseMode.surplusCourseNum);
                    intent.putExtra("residuecourse", courseMode.surplusNum);
                    intent.putExtra("maxOrderNum", courseMode.maxOrderNum);//人数

                    intent.putExtra("grade", courseMode.getGrade());//评分
                    intent.putExtra("coachname", courseMode.coachName);//教练名称
                    intent.putExtra("commentnum", courseMode.commentnum);//评论数量

                    intent.putExtra("introduce", courseMode.description);
                    intent.putExtra("starttime", courseMode.getStarttime());
                    intent.putExtra("endtime", courseMode.getEndtime());

                    startActivity(intent);
                }
            });
            return mView;
        }

        /**
         * Caches the row views on the row's tag, so recycled rows skip inflation and injection.
         */
        public class ViewHoler {
            TextView tv_course_name;
            TextView tv_club_name;
            TextView tv_class_rank;
            TextView tv_number;
            TextView tv_date;
            TextView tv_time;
            TextView tv_opp_status;
            TextView tv_course_type;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume here and pause in onPause to YouMengSTA, both under this class's name.
        YouMengSTA.getInstance().FragmentActivity_onResume(this,
                getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this,
                getClass().getName());
    }

    /**
     * Stores for the account, appended by getStoreList; setStoreData marks the chosen one with
     * isSelect.
     */
    private List<AccountStoreResponse.DatasBean> myClubList = new ArrayList<>();
    /**********************俱乐部adapter********************/
    public class PopAllClubAdapter extends BaseAdapter {
        /**
         * Maps each row position to whether its check mark shows. updateAdapter puts an entry for
         * every position, which getView needs because it unboxes the value.
         */
        private Map<Integer, Boolean> mapPopAllClub = new HashMap<>();
        private List<AccountStoreResponse.DatasBean> listClubTypeList = new ArrayList<>();
        /**
         * Index of the checked row, -1 until one is selected; on a click its entry is cleared
         * before the new row is set.
         */
        private int myPosition = -1;

        /**
         * 更新Adapter中的数据列表
         */
        public void updateAdapter(List<AccountStoreResponse.DatasBean> list) {
            // A null list is ignored; otherwise the rows and the check map are rebuilt from each
            // store's isSelect flag.
            if (list != null) {
                listClubTypeList.clear();
                listClubTypeList.addAll(list);
                for (int i = 0; i < listClubTypeList.size(); i++) {
                    if (list.get(i).isSelect) {
                        myPosition = i;
                        mapPopAllClub.put(i, true);
                    } else {
                        mapPopAllClub.put(i, false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        public void removeAllData() {
            listClubTypeList.clear();
        }

        @Override
        public int getCount() {
            return listClubTypeList.size();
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
        public View getView(final int position, View mView, ViewGroup group) {
            ViewHolder holder = null;
            if (mView == null) {
                mView = LayoutInflater.from(OppintmentCourseNewActivity.this).inflate(R.layout.hpf_pop_listview_item, null);
                holder = new ViewHolder();
                holder.tv_context = (TextView) mView.findViewById(R.id.tv_context);
                holder.hpf_pop_duihao = (ImageView) mView.findViewById(R.id.hpf_pop_duihao);
                mView.setTag(holder);
            } else {
                holder = (ViewHolder) mView.getTag();
            }
            AccountStoreResponse.DatasBean mainClubTypeMode = listClubTypeList.get(position);
            holder.tv_context.setText(mainClubTypeMode.storeName);
            //条目点击事件
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //头布局设置数据
                    titleManger.setTitleText(listClubTypeList.get(position).storeName);
                    rl_club.setEnabled(true);
                    popupWindow.dismiss();
                    //设置动画
                    MyPopupWindow.animation(360, iv_arrow_two);
                    //存储
                    clubid = listClubTypeList.get(position).id;
                    // clubid and storeName are set before setSaveStoreMsg, which persists them,
                    // and before pullDown(true), which requests page one for this store.
                    storeName = listClubTypeList.get(position).storeName;
                    setSaveStoreMsg();
                    // Moves the check mark from myPosition to this row; with myPosition at -1, the
                    // first put adds an entry for -1 that no row reads.
                    mapPopAllClub.put(myPosition, false);
                    mapPopAllClub.put(position, true);
                    myPosition = position;
                    PopAllClubAdapter.this.notifyDataSetChanged();
                    //更新数据
                    pullDown(true);
                }
            });
            // Clicks do not change the isSelect flags in myClubList, so this map is what tracks
            // the current choice while the popup is in use.
            if (mapPopAllClub.get(position)) {
                holder.hpf_pop_duihao.setVisibility(View.VISIBLE);
            } else {
                holder.hpf_pop_duihao.setVisibility(View.GONE);
            }
            return mView;
        }

        /**
         * Caches a store row's name view and check mark.
         */
        public class ViewHolder {
            TextView tv_context;
            ImageView hpf_pop_duihao;
        }
    }
}
