/*
 * Shows a coach's bookable time slots in a WeekView and returns one chosen start time to the
 * caller. onCreate reads the coach, club and date range from the intent, prepares the picker and
 * requests the plan. onSuccess hands the course list to setEvent, which splits it into two month
 * buckets, turns each course into a WeekViewEvent and records each event id against its course in
 * commomMap. WeekView then asks onMonthChange for each month's events. Tapping an event opens a
 * picker limited to that course's hours, and the selection goes back as a "startdate" extra with
 * result code 300.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.CoachPlanRequest;
import cn.com.mitebex.fitness.response.CoachPlanCourseMode;
import cn.com.mitebex.fitness.response.CoachPlanResponse;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.bigkoo.pickerview.OptionsPickerView;
import com.date.weekview.WeekView;
import com.date.weekview.WeekViewEvent;

import org.xutils.common.Callback;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教练时间规划
 */
public class CoachScheduleActivity extends SuperActivity implements
        WeekView.MonthChangeListener, WeekView.EventClickListener,
        WeekView.EventLongPressListener, Callback.CommonCallback<CoachPlanResponse> {

    /**
     * Log tag used by the picker and event-click logging.
     */
    private static final String TAG = CoachScheduleActivity.class.getSimpleName();
    /**
     * Values for mWeekViewType; TYPE_WEEK_VIEW is also passed to setNumberOfVisibleDays, so it
     * doubles as a count of five visible days.
     */
    private static final int TYPE_DAY_VIEW = 1;
    private static final int TYPE_THREE_DAY_VIEW = 2;
    private static final int TYPE_WEEK_VIEW = 5;

    private DataService dataService;
    private TitleManager titleManager;

    /**
     * Assigned in initWeekView; onClick, onSuccess and the event callbacks all use it.
     */
    private WeekView mWeekView;        //课程表控件
    /**
     * Starts at 2, which matches TYPE_THREE_DAY_VIEW, so the first successful load always switches
     * the view to five days and applies the sizes in onSuccess.
     */
    private int mWeekViewType = 2;     //当前显示类型
    /**
     * Built once in selectOppTime before any data loads, then refilled and shown on each event
     * click.
     */
    private OptionsPickerView popup;   //滚轮控件

    /**
     * Hour labels for the first picker column, such as "8 ", "9 ", "10 ", stored with a trailing
     * space and trimmed again when a choice is read back.
     */
    ArrayList<String> optionsItemsHour = new ArrayList<String>();
    /**
     * Minute labels 0 to 55 in steps of five, twelve entries, also stored with a trailing space.
     */
    ArrayList<String> optionsItemsMinite = new ArrayList<String>();

    /**
     * Holds the single minute list; the select listener always reads index 0, so every hour offers
     * the same minutes.
     */
    ArrayList<ArrayList<String>> optionsItems = new ArrayList<ArrayList<String>>();
    /**
     * Date part ("yyyy-MM-dd") of the clicked course's start time; the select listener appends the
     * chosen hour and minute to it.
     */
    String startdate = "";
    private int newYear;
    private int newMonth;
    /**
     * Taken from the launching intent; clubid may be null, and getData then falls back to the
     * user's club.
     */
    private String coachid;
    private String clubid;
    /**
     * Request range sent as the plan's start and end dates.
     */
    private String starttime;
    private String endtime;
    /**
     * 没有匹配月份时返回的空集合
     */
    private ArrayList<WeekViewEvent> events = new ArrayList<>();
    /**
     * Holds the last response status; 0 means success in onSuccess, and -200 is only the value
     * before any response.
     */
    private int status = -200;
    /**
     * 生成课表的集合
     */
    private ArrayList<WeekViewEvent> eventListOne = new ArrayList<WeekViewEvent>();
    private ArrayList<WeekViewEvent> eventListTwo = new ArrayList<WeekViewEvent>();
    /**
     * Accumulates every course received; setEvent appends to it instead of replacing it.
     */
    private ArrayList<CoachPlanCourseMode> eventList = new ArrayList<>();

    private List<CoachPlanCourseMode> listOne = new ArrayList<>();
    private List<CoachPlanCourseMode> listTwo = new ArrayList<>();

    /**
     * Running event ids: n grows by 3 per first-month course and m by 2 per other-month course, so
     * the first ids are 1003 and 100002. The two ranges keep the buckets' ids apart in commomMap.
     */
    private int n = 1000, m = 100000;

    /**
     * Month keys in "yyyy-MM" form; while they are empty, onMonthChange matches nothing and
     * returns the empty list.
     */
    private String compareOne = "", compareTwo = "";

    /**
     * Scratch values that setEvent overwrites for each course before building its Calendars.
     */
    private String month, day, hour, minite;
    private String emonth, eday, ehour, eminite;

    /**
     * Maps each event id to the course it came from, so onEventClick can get back the course's
     * original start and end strings.
     */
    private Map<Integer, CoachPlanCourseMode> commomMap = new HashMap<Integer, CoachPlanCourseMode>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView can find the week view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachcourse_layout);
        dataService = new DataService();
        //教练id、会所id及课程表时间范围
        coachid = getIntent().getStringExtra("coachid");
        clubid = getIntent().getStringExtra("clubid");
        starttime = getIntent().getStringExtra("starttime");//请求课程表的开始时间
        endtime = getIntent().getStringExtra("endtime");//结束时间
        // The picker is created before the request is sent, so it already exists when an event is
        // tapped.
        selectOppTime();
        //获取网络
        getData();
    }

    /**
     * 获得网络课程表数据
     */
    public void getData() {
        // The dialog is closed in onFinished, the callback's end hook, once the request completes.
        ProgressDialogManager.showWaiteDialog(CoachScheduleActivity.this, "正在加载...");
        CoachPlanRequest coachPlanRequest = new CoachPlanRequest();
        // The request uses the clubid passed in the intent, or the club of the user's first club
        // entry when none was passed. The latter expects the club list to be non-empty.
        coachPlanRequest.setClubid(clubid != null ? clubid : UserConfig.getInstance().
                getUserinfo().getClublist().get(0).getClubid());
        // Passes this activity as the callback, so the response arrives in onSuccess, onError,
        // onCancelled and onFinished.
        coachPlanRequest.setIstoday("0");
        coachPlanRequest.setCoachid(coachid);
        coachPlanRequest.setStartdate(starttime);
        coachPlanRequest.setEnddate(endtime);
        //获取网络数据
        dataService.CoachPlan_CC(this, null, 0, this, coachPlanRequest);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right title text is labeled "查看今天" in initTitle, so it scrolls the view back to
            // today.
            case R.id.title_right_text:
                mWeekView.goToToday();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    public void initTitle() {
        titleManager = new TitleManager(CoachScheduleActivity.this, "", this);
        titleManager.setTitleText("教练时间规划");
        // Shows the right-hand title text that onClick handles through R.id.title_right_text.
        titleManager.showTextView(1, "查看今天");
    }

    @Override
    public void initView() {
        initWeekView();
    }

    /**
     * 初始化课程表视图
     */
    public void initWeekView() {
        // Get a reference for the week view in the layout.
        mWeekView = (WeekView) findViewById(R.id.weekView);
        // Listeners are set after the jump to today; setMonthChangeListener is what lets WeekView
        // pull events through onMonthChange.
        mWeekView.goToToday();           //直接返回至当前天
        mWeekView.setOnEventClickListener(this);//添加事件点击监听
        mWeekView.setEventLongPressListener(this);//添加事件长按监听
        mWeekView.setMonthChangeListener(this); //设置切换月份时课表相对应的事件集合
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        // Clears the options left from an earlier click so the picker shows only this course's
        // range.
        if (null != optionsItemsHour)
            optionsItemsHour.clear();
        if (null != optionsItemsMinite)
            optionsItemsMinite.clear();
        if (null != optionsItems)
            optionsItems.clear();
        // Event ids are the n or m values from setEvent, so the cast to int keeps them intact and
        // the lookup finds the course.
        int id = (int) event.getId();
        CoachPlanCourseMode coachPlanCourseMode = commomMap.get(id);
        Intent intent = CreateIntent(CoachCourseDetailsActivity.class);
        // The chosen date comes from the course start, so the picked hour is always joined to the
        // start day.
        startdate = getDay(coachPlanCourseMode.getStarttime());
        intent.putExtra("startdate", coachPlanCourseMode.getStarttime());
        intent.putExtra("enddate", coachPlanCourseMode.getEndtime());
        String hourdetail = getDateTwo(coachPlanCourseMode.getStarttime());//8:30
        // Uses only the hour of "HH:mm"; the parseInt on the minute below throws on a malformed
        // value, and its result is discarded.
        int starthourdetail = Integer.parseInt(hourdetail.split(":")[0].trim());
        // 分钟部分只做格式校验
        Integer.parseInt(hourdetail.split(":")[1].trim());
        String endhourdetail = getDateTwo(coachPlanCourseMode.getEndtime());//8:30
        int endhourdetaillast = Integer.parseInt(endhourdetail.split(":")[0].trim());
        Integer.parseInt(endhourdetail.split(":")[1].trim());
        // Inclusive range: a course from 08:30 to 10:00 gives "8 ", "9 ", "10 ", so the end hour
        // can be picked even though only part of it may lie inside the slot.
        for (int i = starthourdetail; i <= endhourdetaillast; i++) {
            optionsItemsHour.add(i + " ");
            Log.e(TAG, "onEventClick: sHour=" + starthourdetail + ",eHour=" + endhourdetaillast);
        }
        // Produces 0, 5, ..., 55: twelve minute entries.
        for (int i = 0; i < 60; i = i + 5) {
            optionsItemsMinite.add(i + " ");
        }
        optionsItems.add(optionsItemsMinite);
        //选择时间
        popup.setPicker(optionsItemsHour, optionsItems, false);
        popup.show();
    }


    /**
     * 事件触发长按监听
     */
    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
    }

    /**
     * 课表事件集合
     */
    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        // Get true month
        String monthFinal = newMonth < 10 ? newYear + "-0" + newMonth :
                newYear + "-" + newMonth;
        try {
            if (monthFinal.equals(compareOne))
                return eventListOne;
            else if (monthFinal.equals(compareTwo))
                return eventListTwo;
        } catch (Exception e) {
        }
        return events;
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // Runs after success and failure alike, so the loading dialog from getData is always
        // dismissed.
        ProgressDialogManager.cancelWaiteDialog();
    }

    @Override
    public void onSuccess(CoachPlanResponse result) {
        // Any non-zero status shows the server's message, and the view is left unchanged.
        status = result.getStatus();
        if (status == 0) {
            setEvent(result);
            // Runs once, because mWeekViewType is set to TYPE_WEEK_VIEW here. The gap of 2 dp and
            // text of 10 sp are turned into pixels for the current display.
            if (mWeekViewType != TYPE_WEEK_VIEW) {
                mWeekViewType = TYPE_WEEK_VIEW;
                mWeekView.setNumberOfVisibleDays(TYPE_WEEK_VIEW);
                mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        getResources().getDisplayMetrics()));
                mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                        getResources().getDisplayMetrics()));
                mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                        getResources().getDisplayMetrics()));
            }
            // Makes WeekView ask onMonthChange again, now that the two month buckets are filled.
            mWeekView.notifyDatasetChanged();
        } else {
            showToast(result.getMsg());
        }
    }

    /**
     * 设置课表数据
     */
    public void setEvent(CoachPlanResponse result) {
        //课表数据
        List<CoachPlanCourseMode> coursings = result.getCourselist();
        if (null != coursings && coursings.size() > 0) {
            eventList.addAll(coursings);
            // The first course's month becomes the reference: each course in that month goes to
            // listOne, and every other course, whatever its month, goes to listTwo. compareTwo
            // ends as the month of the last such course.
            String firststarttime = eventList.get(0).getStarttime();
            String yMone = getDateYM(firststarttime);//安月份分等
            for (int n = 0; n < eventList.size(); n++) {
                String starttime = eventList.get(n).getStarttime();
                String yMtwo = getDateYM(starttime);
                //判断第一条拿出同一月份的元素
                if (yMone.equals(yMtwo)) {
                    listOne.add(eventList.get(n));
                    compareOne = yMtwo;
                    System.out.println("compareOne:" + compareOne);
                } else {
                    listTwo.add(eventList.get(n));
                    compareTwo = yMtwo;
                    System.out.println("compareTwo:" + compareTwo);
                }
                // Every course is renamed before events are built, so every event is labeled
                // "可约时间", whatever name the server sent.
                eventList.get(n).setCoursename("可约时间");
            }

            // This loop and the one over listTwo are the same conversion, differing only in the id
            // counter and target list. A change to one normally needs the same change in the
            // other.
            for (int i = 0; i < listOne.size(); i++) {
                n = n + 3;
                String starttimeone = listOne.get(i).getStarttime();//开始月份+时间（date）
                // getDateOne always gives two-digit month and day, for example "2016-03-05" from
                // "2016-03-05 14:30".
                String datetimeone = getDateOne(starttimeone);//月份(date)
                String year = datetimeone.split("-")[0];
                String smonth = datetimeone.split("-")[1];
                String sday = datetimeone.split("-")[2];
                String hourdetail = getDateTwo(starttimeone);//8:30
                String starthourdetail = hourdetail.split(":")[0];
                String starthourdetailtwo = hourdetail.split(":")[1];
                // A month below 10 loses its leading zero: "03" becomes "3", and "10" to "12" stay
                // unchanged.
                if (Integer.parseInt(smonth) < 10) {
                    if (smonth.contains("0"))
                        month = smonth.substring(1, smonth.length());
                    else
                        month = smonth;
                } else {
                    month = smonth;
                }
                // The end index is the month's length, which is 2 for getDateOne output, so "05"
                // becomes "5".
                if (Integer.parseInt(sday) < 10) {
                    if (sday.contains("0"))
                        day = sday.substring(1, smonth.length());
                    else
                        day = sday;
                } else {
                    day = sday;
                }
                if (Integer.parseInt(starthourdetail) < 10) {
                    if (sday.contains("0"))
                        hour = starthourdetail.substring(1,
                                starthourdetail.length());
                    else
                        hour = starthourdetail;
                } else {
                    hour = starthourdetail;
                }
                // A minute below 10 keeps one digit: "05" becomes "5" and "00" becomes "0"; "30"
                // is kept as is.
                if (Integer.parseInt(starthourdetailtwo) < 10) {
                    if (starthourdetailtwo.contains("0"))
                        minite = starthourdetailtwo.substring(1, starthourdetail.length());
                    else
                        minite = starthourdetailtwo;
                } else {
                    minite = starthourdetailtwo;
                }
                //结束时间
                String endtimeone = listOne.get(i).getEndtime();
                String eymd = getDateOne(endtimeone);//月份(date)
                String eyear = eymd.split("-")[0];
                String emonths = eymd.split("-")[1];
                String edays = eymd.split("-")[2];
                String ehourdetail = getDateTwo(endtimeone);//8:30
                String ehourdetails = ehourdetail.split(":")[0];
                String ehourdetailstwo = ehourdetail.split(":")[1];
                if (Integer.parseInt(emonths) < 10) {
                    if (emonths.contains("0"))
                        emonth = emonths.substring(1, emonths.length());
                    else
                        emonth = emonths;
                } else {
                    emonth = emonths;
                }
                if (Integer.parseInt(edays) < 10) {
                    if (edays.contains("0"))
                        eday = edays.substring(1, emonths.length());
                    else
                        eday = edays;
                } else {
                    eday = edays;
                }
                if (Integer.parseInt(ehourdetails) < 10) {
                    if (edays.contains("0"))
                        ehour = ehourdetails.substring(1,
                                ehourdetails.length());
                    else
                        ehour = ehourdetails;
                } else {
                    ehour = ehourdetails;
                }
                if (Integer.parseInt(ehourdetailstwo) < 10) {
                    if (ehourdetailstwo.contains("0"))
                        eminite = ehourdetailstwo.substring(1, ehourdetails.length());
                    else
                        eminite = ehourdetailstwo;
                } else {
                    eminite = ehourdetailstwo;
                }
                // Example: start "2016-03-05 14:30" gives YEAR 2016, MONTH 2 (zero-based),
                // DAY_OF_MONTH 5, HOUR_OF_DAY 6, MINUTE 30. A start hour below 8 gives a negative
                // hour, which the default lenient Calendar moves into the previous day.
                Calendar startTime = Calendar.getInstance();
                startTime.set(Calendar.YEAR, Integer.parseInt(year));
                startTime.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                startTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour) - 8);// 此处设置减8小时算法
                startTime.set(Calendar.MINUTE, Integer.parseInt(minite));

                // Cloning carries over the start's seconds and milliseconds. Resetting year, month
                // and day to the start's values puts the end on the start's date: an end of
                // "15:30" becomes 7:30 on the same day.
                Calendar endTime = (Calendar) startTime.clone();
                endTime.set(Calendar.YEAR, Integer.parseInt(year));
                endTime.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                endTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                endTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ehour) - 8);
                endTime.set(Calendar.MINUTE, Integer.parseInt(eminite));
                // Pre-incremented n gives each event a fresh id. The same id is stored in
                // commomMap so a click can find the course.
                WeekViewEvent event = new WeekViewEvent(n, listOne.get(i).getCoursename(), startTime, endTime);
                commomMap.put(n,listOne.get(i));
                event.setColor(getResources().getColor(
                        R.color.schedule_line_bg));
                eventListOne.add(event);
            }
            //第二个月份的课程数据
            for (int j = 0; j < listTwo.size(); j++) {
                // Ids from m start above 100000, apart from the n ids, so entries from the two
                // months don't overwrite each other in commomMap.
                m = m + 2;
                String starttimeone = listTwo.get(j).getStarttime();
                String datetimeone = getDateOne(starttimeone);//月份(date)
                String year = datetimeone.split("-")[0];
                String smonth = datetimeone.split("-")[1];
                String sday = datetimeone.split("-")[2];
                String hourdetail = getDateTwo(starttimeone);//8:30
                String starthourdetail = hourdetail.split(":")[0];
                String starthourdetailtwo = hourdetail.split(":")[1];
                if (Integer.parseInt(smonth) < 10) {
                    if (smonth.contains("0"))
                        month = smonth.substring(1, smonth.length());
                    else
                        month = smonth;
                } else {
                    month = smonth;
                }
                if (Integer.parseInt(sday) < 10) {
                    if (sday.contains("0"))
                        day = sday.substring(1, smonth.length());
                    else
                        day = sday;
                } else {
                    day = sday;
                }
                if (Integer.parseInt(starthourdetail) < 10) {
                    if (sday.contains("0"))
                        hour = starthourdetail.substring(1,
                                starthourdetail.length());
                    else
                        hour = starthourdetail;
                } else {
                    hour = starthourdetail;
                }
                if (Integer.parseInt(starthourdetailtwo) < 10) {
                    if (starthourdetailtwo.contains("0"))
                        minite = starthourdetailtwo.substring(1, starthourdetail.length());
                    else
                        minite = starthourdetailtwo;
                } else {
                    minite = starthourdetailtwo;
                }
                //结束时间
                String endtimeone = listTwo.get(j).getEndtime();
                String eymd = getDateOne(endtimeone);//月份(date)
                String eyears = eymd.split("-")[0];
                String emonths = eymd.split("-")[1];
                String edays = eymd.split("-")[2];
                String ehourdetail = getDateTwo(endtimeone);//8:30
                String ehourdetails = ehourdetail.split(":")[0];
                String ehourdetailstwo = ehourdetail.split(":")[1];
                if (Integer.parseInt(emonths) < 10) {
                    if (emonths.contains("0"))
                        emonth = emonths.substring(1, emonths.length());
                    else
                        emonth = emonths;
                } else {
                    emonth = emonths;
                }
                if (Integer.parseInt(edays) < 10) {
                    if (edays.contains("0"))
                        eday = edays.substring(1, emonths.length());
                    else
                        eday = edays;
                } else {
                    eday = edays;
                }
                if (Integer.parseInt(ehourdetails) < 10) {
                    if (edays.contains("0"))
                        ehour = ehourdetails.substring(1,
                                ehourdetails.length());
                    else
                        ehour = ehourdetails;
                } else {
                    ehour = ehourdetails;
                }
                if (Integer.parseInt(ehourdetailstwo) < 10) {
                    if (ehourdetailstwo.contains("0"))
                        eminite = ehourdetailstwo.substring(1, ehourdetails.length());
                    else
                        eminite = ehourdetailstwo;
                } else {
                    eminite = ehourdetailstwo;
                }
                // Same eight-hour shift as the first-month loop, so events from both buckets line
                // up on the same time axis.
                Calendar startTime = Calendar.getInstance();
                startTime.set(Calendar.YEAR, Integer.parseInt(year));
                startTime.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                startTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour) - 8);// 此处设置减8小时算法
                startTime.set(Calendar.MINUTE, Integer.parseInt(minite));
                Calendar endTime = (Calendar) startTime.clone();
                endTime.set(Calendar.YEAR, Integer.parseInt(year));
                endTime.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                endTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                endTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ehour) - 8);
                endTime.set(Calendar.MINUTE, Integer.parseInt(eminite));
                WeekViewEvent event = new WeekViewEvent(m, listTwo.get(j).getCoursename(), startTime, endTime);
                commomMap.put(m,listTwo.get(j));
                event.setColor(getResources().getColor(
                        R.color.schedule_line_bg));
                eventListTwo.add(event);
            }
        }

    }

    /**
     * 获得年月日
     */
    public String getDateOne(String sdate) {
        // Parsing takes only the leading "yyyy-MM-dd" part of a longer string, and the re-format
        // pads to two digits. An unparseable string gives "".
        String times = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            times = sdf.format(sdf.parse(sdate));
        } catch (Exception e) {
        }
        return times;
    }

    /**
     * Returns the "yyyy-MM" key used by setEvent and matched in onMonthChange; input that fails to
     * parse gives "", which no course month or WeekView key equals.
     */
    public String getDateYM(String sdate) {
        String times = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            times = sdf.format(sdf.parse(sdate));
        } catch (Exception e) {
        }
        return times;
    }

    /**
     * yyyy-MM-dd HH:mm字符串转换为日期
     */
    public Date strToDate(String strDate) {
        // Parsing with a ParsePosition returns null rather than throwing when the string does not
        // start with "yyyy-MM-dd HH:mm".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * hh:mm时间转换
     */
    public String getDateTwo(String sdate) {
        String times = "";
        Date date = strToDate(sdate);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        times = sdf.format(date);
        return times;
    }


    /**
     * yyyy-MM-dd日的转换
     */
    public String getDay(String sdate) {
        // Like getDateTwo, but keeps only the date: "2016-03-05 14:30" gives "2016-03-05".
        String times = "";
        Date date = strToDate(sdate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        times = sdf.format(date);
        return times;
    }

    /**
     * Reads the year from characters 0-3 and the month from 5-6, so input must begin "yyyy-MM".
     * Returns the days 1 to N, for example 29 entries for "2016-02".
     */
    public int[] getMonthDays(String input) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.set(aCalendar.YEAR, Integer.parseInt(input.substring(0, 4)));
        aCalendar.set(aCalendar.MONTH, Integer.parseInt(input.substring(5, 7)) - 1);
        int maxDayCount = aCalendar.getActualMaximum(aCalendar.DATE);
        int[] days = new int[maxDayCount];
        for (int i = 0; i < maxDayCount; i++) {
            days[i] = i + 1;
        }
        return days;
    }

    //选取时间
    public void selectOppTime() {
        // One picker instance is reused; onEventClick refills its lists before each show.
        popup = new OptionsPickerView<>(this);
        popup.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Intent intent = CreateIntent(CoachCourseDetailsActivity.class);
                // Hour and minute are zero-padded back to two digits: hour "8 " and minute "5 "
                // become "08:05", joined to startdate as "2016-03-05 08:05".
                String startdetailhour = optionsItemsHour.get(options1).trim();
                if (Integer.parseInt(startdetailhour.trim()) < 10) {
                    startdetailhour = "0" + startdetailhour;
                }
                Log.e(TAG, "onOptionsSelect: options1="+options1+",options2"+option2);
                String startdetailminite = optionsItems.get(0).get(option2).trim();
                if (Integer.parseInt(startdetailminite.trim()) < 10) {
                    startdetailminite = "0" + startdetailminite;
                }
                intent.putExtra("startdate", startdate + " " + startdetailhour +
                        ":" + startdetailminite);
                // Result code 300 with the "startdate" extra is what the calling screen receives.
                // The activity closes right after a choice.
                setResult(300, intent);
                finish();
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha, where 0.0 is fully transparent; poponDismissListener sets
        // it back to 1f.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to the analytics helper under the class name, so the two calls
        // must stay paired.
        YouMengSTA.getInstance().FragmentActivity_onResume(
                this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(
                this, this.getClass().getName());
    }

    /**
     * PopupWindow关闭监听
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Restores full window opacity when a popup closes, undoing a dimming done through
         * backgroundAlpha.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
