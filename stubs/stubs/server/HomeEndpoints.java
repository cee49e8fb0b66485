// Part of the plain stand-in of the club's servers: the home tab's endpoints (dashboard, gate code, group classes, bookings, coaches, ratings, leave, steps, sleep, heart).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubs.server.ClubServer.Request;

/**
 * Rules the app's callers imply: a group class ("homeGroupCourses", its date given as days from today) lists with the
 * places left; booking it puts a record into "homeBookings" (shown by the record list and its detail), refused when
 * already booked, full, or a paid class with no lessons left ("homeLessons", one used per booking). A coach's class
 * list adds the coach's private courses ("courses" with isgroup 0), each with the member's bought lesson of it
 * ("homeLessons" by courseid); booking one uses a lesson and keeps the time the member picked and the course sent,
 * whose record then gives the course's name and ends after the course's length. A rating is stored
 * with its course ("homeAppraisals"); leave is recorded against the card sent ("homeLeaves") and takes from its
 * leave days. Steps, sleep and heart histories list the member's kept bracelet records (BraceletEndpoints), newest first.
 */
public class HomeEndpoints {
    static final String API = "/guigong/";
    static final String DAY = "yyyy-MM-dd";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static void register(ClubServer server) {
        server.on(API + "account/club", HomeEndpoints::club);
        server.on("/alipay/exist", HomeEndpoints::onlineBuy);
        server.on(API + "account/matrix", HomeEndpoints::matrix);
        server.on(API + "coach/memberStoreList", HomeEndpoints::stores);
        server.on(API + "coach/coachCourseList", HomeEndpoints::groupCourses);
        server.on(API + "account/course", HomeEndpoints::dayCourses);
        server.on(API + "coach/getBuyGroupCourseTypeList", HomeEndpoints::groupLessons);
        server.on(API + "coach/getBuyCourseTypeList", HomeEndpoints::coachLessons);
        server.on(API + "coach/savaGroupCourseOrder", HomeEndpoints::bookGroup);
        server.on(API + "coach/savaCoachCourseOrder", HomeEndpoints::bookCoach);
        server.on(API + "coach/orderCourseRecordList", HomeEndpoints::records);
        server.on(API + "coach/orderCourseDetail", HomeEndpoints::recordDetail);
        server.on(API + "account/coachclass", HomeEndpoints::coaches);
        server.on(API + "coach/coachInfo", HomeEndpoints::coachInfo);
        server.on(API + "coach/plan", HomeEndpoints::coachPlan);
        server.on(API + "course/info", HomeEndpoints::courseInfo);
        server.on(API + "account/expending", HomeEndpoints::bookPublished);
        server.on(API + "appraise/course", HomeEndpoints::appraise);
        server.on(API + "account/membershiptype", HomeEndpoints::cards);
        server.on(API + "account/leaved", HomeEndpoints::leave);
        server.on(API + "store/walklist", HomeEndpoints::walks);
        server.on(API + "store/sleeplist", HomeEndpoints::sleeps);
        server.on(API + "store/heartlist", HomeEndpoints::hearts);
    }

    /** AccountClubResponse: the member's level, title and counts. */
    static Object club(Request r, ClubStore store) {
        JsonObject d = store.get("homeDashboard").getAsJsonObject(String.valueOf(r.get("userid")));
        if (d == null) return ClubServer.fail(1, "用户不存在");
        JsonObject o = ClubServer.ok();
        for (String k : d.keySet()) o.add(k, d.get(k));
        return o;
    }

    /** BuyDataBean: whether the club sells online. */
    static Object onlineBuy(Request r, ClubStore store) {
        JsonElement flag = store.get("homeOnlineBuy").get(String.valueOf(r.get("clubId")));
        JsonObject o = ClubServer.ok();
        o.addProperty("data", flag != null && flag.getAsBoolean());
        return o;
    }

    /** AccountMatrixResponse: the code the store gate reads, for a club the member belongs to. */
    static Object matrix(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        JsonElement code = store.get("homeGateCodes").get(String.valueOf(r.get("clubid")));
        if (account == null || code == null || !inClub(account, r.get("clubid"))) return ClubServer.fail(1, "您不是该俱乐部会员");
        JsonObject o = ClubServer.ok();
        o.add("tdcodeid", code);
        return o;
    }

    /** AccountStoreResponse: the stores the member may enter, the member's own store as the default. */
    static Object stores(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        if (account == null) return ClubServer.fail(1, "用户不存在");
        JsonArray datas = new JsonArray();
        for (JsonElement e : store.list("stores")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.add("id", s.get("storeid"));
            d.add("storeName", s.get("storename"));
            datas.add(d);
        }
        JsonObject card = account.getAsJsonArray("clublist").get(0).getAsJsonObject();
        JsonObject o = ClubServer.ok();
        o.add("datas", datas);
        o.add("storeid", card.get("storeid"));
        o.add("storeName", card.get("storename"));
        return o;
    }

    /** NewAccountCourseResponse: the group classes of a store and day (and of a coach), one page. */
    static Object groupCourses(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("homeGroupCourses")) {
            JsonObject c = e.getAsJsonObject();
            String start = at(c.get("day").getAsInt(), c.get("start").getAsString());
            if (r.get("storeid") != null && !r.get("storeid").equals(c.get("storeId").getAsString())) continue;
            if (r.get("coachid") != null && !r.get("coachid").equals(c.get("coachId").getAsString())) continue;
            if (r.get("date") != null && !start.startsWith(r.get("date"))) continue;
            rows.add(courseMode(c, r.get("userid"), store));
        }
        for (JsonElement e : store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!"0".equals(c.get("isgroup").getAsString()) || !c.get("coachid").getAsString().equals(r.get("coachid"))) continue;
            if (r.get("storeid") != null && !r.get("storeid").equals(c.get("storeid").getAsString())) continue;
            if (r.get("date") != null && !c.get("starttime").getAsString().startsWith(r.get("date"))) continue;
            rows.add(privateMode(c, r.get("userid"), store));
        }
        JsonObject o = ClubServer.ok();
        o.add("courselist", page(rows, r));
        return o;
    }

    /** AccountCourseResponse (the older class list): the group classes of a day, in CourseMode's own fields. */
    static Object dayCourses(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        String time = r.get("time") == null || r.get("time").isEmpty() ? day(0) : r.get("time");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("homeGroupCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (!day(c.get("day").getAsInt()).equals(time)) continue;
            JsonObject m = new JsonObject();
            m.add("courseid", c.get("groupCourseId"));
            m.add("coursename", c.get("courseName"));
            m.add("coachid", c.get("coachId"));
            m.add("coachname", store.find("coaches", "coachid", c.get("coachId").getAsString()).get("coachname"));
            m.add("clubid", store.get("club").get("clubid"));
            m.add("clubname", store.get("club").get("clubname"));
            m.add("storename", store.find("stores", "storeid", c.get("storeId").getAsString()).get("storename"));
            m.addProperty("starttime", at(c.get("day").getAsInt(), c.get("start").getAsString()));
            m.addProperty("endtime", at(c.get("day").getAsInt(), c.get("end").getAsString()));
            m.add("totalcourse", c.get("maxOrderNum"));
            m.addProperty("residuecourse", c.get("maxOrderNum").getAsInt() - booked(c, store));
            m.addProperty("isable", 1);
            rows.add(m);
        }
        JsonObject o = ClubServer.ok();
        o.add("courselist", page(rows, r));
        o.addProperty("total", rows.size());
        o.add("clublist", new JsonArray());
        o.add("coursetypelist", new JsonArray());
        return o;
    }

    /** AccountCourseTypeResponse: the member's bought lessons of a paid group class. */
    static Object groupLessons(Request r, ClubStore store) {
        return lessons(r.get("userid"), "priceId", r.get("priceId"), store);
    }

    /** AccountCourseTypeResponse: the member's bought private lessons. */
    static Object coachLessons(Request r, ClubStore store) {
        return lessons(r.get("userid"), "id", r.get("coachBuy"), store);
    }

    static Object bookGroup(Request r, ClubStore store) {
        JsonObject c = store.find("homeGroupCourses", "groupCourseId", r.get("groupCourseId"));
        if (c == null) return ClubServer.fail(1, "课程不存在");
        String userid = r.get("userid");
        for (JsonElement e : store.list("homeBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (userid.equals(b.get("userid").getAsString()) && c.get("groupCourseId").equals(b.get("groupCourseId"))) {
                return ClubServer.fail(2, "您已预约过该课程");
            }
        }
        if (booked(c, store) >= c.get("maxOrderNum").getAsInt()) return ClubServer.fail(3, "该课程已约满");
        boolean free = c.get("isfree").getAsInt() == 1;
        if (!free) {
            JsonObject lesson = lessonLeft(userid, "priceId", c.get("priceId").getAsString(), store);
            if (lesson == null) return ClubServer.fail(4, "您还未购买该课程");
            lesson.addProperty("surplusNum", lesson.get("surplusNum").getAsInt() - 1);
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", store.nextId("o"));
        b.addProperty("userid", userid);
        b.add("groupCourseId", c.get("groupCourseId"));
        b.addProperty("courseType", free ? 1 : 2);
        b.add("day", c.get("day"));
        b.add("start", c.get("start"));
        b.add("end", c.get("end"));
        store.list("homeBookings").add(b);
        return ClubServer.ok();
    }

    static Object bookCoach(Request r, ClubStore store) {
        JsonObject lesson = store.find("homeLessons", "id", r.get("coachBuy"));
        if (lesson == null || !lesson.get("userid").getAsString().equals(r.get("userid")) || lesson.get("surplusNum").getAsInt() <= 0) {
            return ClubServer.fail(4, "您还未购买该课程");
        }
        if (r.get("classTime") == null || r.get("classTime").isEmpty()) return ClubServer.fail(1, "请选择预约时间");
        lesson.addProperty("surplusNum", lesson.get("surplusNum").getAsInt() - 1);
        JsonObject b = new JsonObject();
        b.addProperty("id", store.nextId("o"));
        b.addProperty("userid", r.get("userid"));
        b.addProperty("coachId", r.get("coachid"));
        b.addProperty("storeId", r.get("storeid"));
        b.addProperty("courseType", 0);
        b.addProperty("starttime", r.get("classTime"));
        if (r.get("course") != null && !r.get("course").isEmpty()) b.addProperty("course", r.get("course"));
        store.list("homeBookings").add(b);
        return ClubServer.ok();
    }

    /** CourseRecordListResponse: the member's bookings, newest first, one page. */
    static Object records(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("homeBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("userid").getAsString().equals(r.get("userid"))) rows.add(0, record(b, store));
        }
        JsonObject o = ClubServer.ok();
        o.add("datas", page(rows, r));
        return o;
    }

    /** RecordCourseDetailResponse: one of the member's bookings, with its class's places and description and its coach's grade. */
    static Object recordDetail(Request r, ClubStore store) {
        JsonObject b = store.find("homeBookings", "id", r.get("id"));
        if (b == null || !b.get("userid").getAsString().equals(r.get("userid"))) return ClubServer.fail(1, "预约记录不存在");
        JsonObject rec = record(b, store);
        JsonObject data = new JsonObject();
        for (String k : new String[]{"courseName", "coachName", "storeName", "starttime", "price"}) data.add(k, rec.get(k));
        data.add("courseId", rec.get("id"));
        data.add("coachId", rec.get("coachId"));
        data.add("groupCourseId", b.get("groupCourseId"));
        data.addProperty("courseType", rec.get("courseType").getAsInt() == 0 ? "私教课" : "团操课");
        data.addProperty("classStatus", rec.get("starttime").getAsString().compareTo(now()) < 0 ? "已上课" : "未上课");
        JsonObject coach = store.find("coaches", "coachid", rec.get("coachId").getAsString());
        if (coach != null) data.add("grade", coach.get("grade"));
        if (b.has("groupCourseId")) {
            JsonObject c = courseMode(store.find("homeGroupCourses", "groupCourseId", b.get("groupCourseId").getAsString()), r.get("userid"), store);
            for (String k : new String[]{"maxOrderNum", "surplusNum", "description"}) data.add(k, c.get(k));
        }
        JsonObject o = ClubServer.ok();
        o.add("data", data);
        return o;
    }

    /** CoachCourseResponse: the club's private coaches, one page. */
    static Object coaches(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("coaches")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.add("coachid", c.get("coachid"));
            m.add("coachname", c.get("coachname"));
            m.add("coachphone", c.get("phone"));
            m.add("sex", c.get("sex"));
            m.add("grade", c.get("grade"));
            m.add("clubid", store.get("club").get("clubid"));
            m.add("storename", store.find("stores", "storeid", c.get("storeid").getAsString()).get("storename"));
            rows.add(m);
        }
        JsonObject o = ClubServer.ok();
        o.addProperty("isable", 1);
        o.add("courselist", page(rows, r));
        o.addProperty("total", rows.size());
        return o;
    }

    /** CoachInfoResponse. */
    static Object coachInfo(Request r, ClubStore store) {
        JsonObject c = store.find("coaches", "coachid", r.get("coachid"));
        if (c == null) return ClubServer.fail(1, "教练不存在");
        JsonObject data = new JsonObject();
        data.add("coachid", c.get("coachid"));
        data.add("coachId", c.get("coachid"));
        data.add("coachname", c.get("coachname"));
        data.add("coachName", c.get("coachname"));
        data.add("phone", c.get("phone"));
        data.add("mobile", c.get("phone"));
        data.add("sex", c.get("sex"));
        data.add("grade", c.get("grade"));
        data.add("clubname", store.get("club").get("clubname"));
        int published = 0;
        for (JsonElement e : store.list("homeGroupCourses")) {
            if (c.get("coachid").equals(e.getAsJsonObject().get("coachId"))) published++;
        }
        data.addProperty("publishedNum", published);
        JsonObject o = ClubServer.ok();
        o.add("data", data);
        return o;
    }

    /** CoachPlanResponse: the coach's classes between the dates (none booked yet). */
    static Object coachPlan(Request r, ClubStore store) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("homeGroupCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("coachId").getAsString().equals(r.get("coachid"))) continue;
            JsonObject m = new JsonObject();
            m.add("courseid", c.get("groupCourseId"));
            m.add("coursename", c.get("courseName"));
            m.addProperty("starttime", at(c.get("day").getAsInt(), c.get("start").getAsString()));
            m.addProperty("endtime", at(c.get("day").getAsInt(), c.get("end").getAsString()));
            list.add(m);
        }
        JsonObject o = ClubServer.ok();
        o.add("courselist", list);
        return o;
    }

    /** CourseInfoResponse: a class the member booked (by course or booking id), or a class the coach published. */
    static Object courseInfo(Request r, ClubStore store) {
        JsonObject b = booking(r.get("userid"), r.get("courseid"), store);
        JsonObject c = store.find("homeGroupCourses", "groupCourseId", r.get("courseid"));
        if (b == null && c == null) return ClubServer.fail(1, "课程不存在");
        if (b == null) {
            b = new JsonObject();
            for (String k : new String[]{"groupCourseId", "day", "start", "end"}) b.add(k, c.get(k));
            b.addProperty("id", "");
            b.addProperty("courseType", 1);
        }
        JsonObject rec = record(b, store);
        JsonObject o = ClubServer.ok();
        o.add("coursename", rec.get("courseName"));
        o.add("coachname", rec.get("coachName"));
        o.add("storename", rec.get("storeName"));
        o.add("starttime", rec.get("starttime"));
        o.add("endtime", rec.get("endtime"));
        return o;
    }

    /** BaseResponse: a private lesson at the chosen time in a class the coach published; it shows up in the booking records. */
    static Object bookPublished(Request r, ClubStore store) {
        JsonObject c = store.find("homeGroupCourses", "groupCourseId", r.get("courseid"));
        if (c == null) return ClubServer.fail(1, "课程不存在");
        String time = r.get("appointment");
        if (time == null || time.isEmpty() || "null".equals(time)) return ClubServer.fail(1, "请选择预约时间");
        for (JsonElement e : store.list("homeBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (c.get("coachId").equals(b.get("coachId")) && b.has("starttime") && time.equals(b.get("starttime").getAsString())) {
                return ClubServer.fail(2, "该时间已被预约");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", store.nextId("o"));
        b.addProperty("userid", r.get("userid"));
        b.add("coachId", c.get("coachId"));
        b.add("storeId", c.get("storeId"));
        b.addProperty("courseType", 0);
        b.addProperty("starttime", time);
        store.list("homeBookings").add(b);
        return ClubServer.ok();
    }

    /** BaseResponse: a rating of a class the member has attended, stored with the course; once per class. */
    static Object appraise(Request r, ClubStore store) {
        JsonObject b = booking(r.get("userid"), r.get("courseid"), store);
        if (b == null) return ClubServer.fail(1, "课程不存在");
        if (record(b, store).get("starttime").getAsString().compareTo(now()) > 0) return ClubServer.fail(2, "课程还未开始，暂不能评价");
        for (JsonElement e : store.list("homeAppraisals")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userid").getAsString().equals(r.get("userid")) && a.get("courseid").getAsString().equals(r.get("courseid"))) {
                return ClubServer.fail(3, "您已评价过该课程");
            }
        }
        int score;
        try {
            score = Integer.parseInt(r.get("coachscore"));
        } catch (RuntimeException e) {
            score = 0;
        }
        if (score < 1 || score > 5) return ClubServer.fail(1, "请为课程打分");
        JsonObject a = new JsonObject();
        a.addProperty("userid", r.get("userid"));
        a.addProperty("courseid", r.get("courseid"));
        a.addProperty("clubid", r.get("clubid"));
        a.addProperty("coachscore", score);
        a.addProperty("commentcon", r.get("commentcon"));
        store.list("homeAppraisals").add(a);
        JsonObject o = ClubServer.ok();
        o.addProperty("msg", "评价成功");
        return o;
    }

    /** AccountMembershiptypeResponse: the member's cards. */
    static Object cards(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        if (account == null) return ClubServer.fail(1, "用户不存在");
        JsonObject o = ClubServer.ok();
        o.add("clublist", account.get("clublist"));
        return o;
    }

    /** BaseResponse: leave on one of the member's cards, within its leave days left. */
    static Object leave(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        if (account == null) return ClubServer.fail(1, "用户不存在");
        JsonObject card = null;
        for (JsonElement e : account.getAsJsonArray("clublist")) {
            if (e.getAsJsonObject().get("membershipbuyid").getAsString().equals(r.get("membershipbuyid"))) card = e.getAsJsonObject();
        }
        if (card == null) return ClubServer.fail(1, "会籍卡不存在");
        int days;
        try {
            days = Integer.parseInt(r.get("days"));
        } catch (RuntimeException e) {
            days = 0;
        }
        if (days <= 0 || days > card.get("leaveddate").getAsInt()) return ClubServer.fail(2, "请假天数超出可用天数");
        card.addProperty("leaveddate", card.get("leaveddate").getAsInt() - days);
        JsonObject l = new JsonObject();
        l.addProperty("userid", r.get("userid"));
        l.addProperty("membershipbuyid", r.get("membershipbuyid"));
        l.addProperty("clubid", r.get("clubid"));
        l.addProperty("startdate", r.get("startdate"));
        l.addProperty("days", days);
        store.list("homeLeaves").add(l);
        JsonObject o = ClubServer.ok();
        o.addProperty("msg", "请假成功");
        return o;
    }

    /** WalkListEntity: the member's kept days, newest first. */
    static Object walks(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : BraceletEndpoints.kept(store, r.get("userid"), "content")) {
            JsonObject w = new JsonObject();
            w.addProperty("date", BraceletEndpoints.day(d));
            for (String k : new String[]{"step", "distance", "calorie"}) w.add(k, d.get(k));
            w.add("time", d.get("totaltimes"));
            rows.add(w);
        }
        JsonObject o = ClubServer.ok();
        o.add("walklist", page(rows, r));
        return o;
    }

    /** SleepListEntity: the member's kept nights, newest first. */
    static Object sleeps(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : BraceletEndpoints.kept(store, r.get("userid"), "sleeplist")) rows.add(BraceletEndpoints.night(n));
        JsonObject o = ClubServer.ok();
        o.add("sleeplist", page(rows, r));
        o.addProperty("total", rows.size());
        return o;
    }

    /** HeartListEntity: the readings the member's bracelets uploaded, newest first. */
    static Object hearts(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : BraceletEndpoints.kept(store, r.get("userid"), "heartlist")) {
            JsonObject h = new JsonObject();
            h.add("date", e.get("statdate"));
            h.addProperty("heartrate", Integer.parseInt(e.get("heartrate").getAsString()));
            rows.add(h);
        }
        JsonObject o = ClubServer.ok();
        o.add("heartlist", page(rows, r));
        return o;
    }

    /** A group class as CourseMode reads it, with the places and the member's lessons left. */
    private static JsonObject courseMode(JsonObject c, String userid, ClubStore store) {
        boolean free = c.get("isfree").getAsInt() == 1;
        JsonObject m = coachAndStore(c.get("coachId"), c.get("storeId"), store);
        m.add("courseId", c.get("groupCourseId"));
        m.add("groupCourseId", c.get("groupCourseId"));
        m.add("courseName", c.get("courseName"));
        m.addProperty("courseType", "团操课");
        m.add("isfree", c.get("isfree"));
        m.add("priceId", c.get("priceId"));
        m.addProperty("price", free ? "0" : c.get("price").getAsString());
        m.add("maxOrderNum", c.get("maxOrderNum"));
        m.addProperty("surplusNum", c.get("maxOrderNum").getAsInt() - booked(c, store));
        m.add("description", c.get("description"));
        m.addProperty("starttime", at(c.get("day").getAsInt(), c.get("start").getAsString()));
        m.addProperty("endtime", at(c.get("day").getAsInt(), c.get("end").getAsString()));
        if (free) {
            m.addProperty("surplusCourseNum", -1);
        } else {
            JsonObject lesson = lessonLeft(userid, "priceId", c.get("priceId").getAsString(), store);
            m.addProperty("surplusCourseNum", lesson == null ? 0 : lesson.get("surplusNum").getAsInt());
            if (lesson != null) m.add("coachBuy", lesson.get("id"));
        }
        return m;
    }

    /** A coach's private course as CourseMode reads it (isfree 3), with the member's bought lesson of it that has lessons left. */
    private static JsonObject privateMode(JsonObject c, String userid, ClubStore store) {
        JsonObject m = coachAndStore(c.get("coachid"), c.get("storeid"), store);
        m.add("courseId", c.get("courseid"));
        m.add("courseName", c.get("coursename"));
        m.addProperty("courseType", "私教课");
        m.addProperty("isfree", 3);
        m.add("price", c.get("price"));
        m.add("maxOrderNum", c.get("maxOrderNum"));
        m.add("surplusNum", c.get("maxOrderNum"));
        m.add("starttime", c.get("starttime"));
        m.add("endtime", c.get("endtime"));
        JsonObject lesson = lessonLeft(userid, "courseid", c.get("courseid").getAsString(), store);
        m.addProperty("surplusCourseNum", lesson == null ? 0 : lesson.get("surplusNum").getAsInt());
        if (lesson != null) m.add("coachBuy", lesson.get("id"));
        return m;
    }

    /** A CourseMode row's coach and store fields. */
    private static JsonObject coachAndStore(JsonElement coachId, JsonElement storeId, ClubStore store) {
        JsonObject coach = store.find("coaches", "coachid", coachId.getAsString());
        JsonObject st = store.find("stores", "storeid", storeId.getAsString());
        JsonObject m = new JsonObject();
        m.add("coachId", coachId);
        m.add("coachName", coach.get("coachname"));
        m.add("grade", coach.get("grade"));
        m.add("storeId", storeId);
        m.add("storeName", st.get("storename"));
        m.add("phone", st.get("phone"));
        return m;
    }

    /** A booking as CourseRecordListResponse.DatasBean reads it. */
    private static JsonObject record(JsonObject b, ClubStore store) {
        JsonObject rec = new JsonObject();
        rec.add("id", b.get("id"));
        rec.add("courseType", b.get("courseType"));
        if (b.has("groupCourseId")) {
            JsonObject c = store.find("homeGroupCourses", "groupCourseId", b.get("groupCourseId").getAsString());
            rec.add("courseName", c.get("courseName"));
            rec.add("coachId", c.get("coachId"));
            rec.add("coachName", store.find("coaches", "coachid", c.get("coachId").getAsString()).get("coachname"));
            rec.add("storeName", store.find("stores", "storeid", c.get("storeId").getAsString()).get("storename"));
            rec.addProperty("price", c.get("isfree").getAsInt() == 1 ? "0" : c.get("price").getAsString());
            rec.addProperty("starttime", at(b.get("day").getAsInt(), b.get("start").getAsString()));
            rec.addProperty("endtime", at(b.get("day").getAsInt(), b.get("end").getAsString()));
        } else {
            JsonObject coach = store.find("coaches", "coachid", b.get("coachId").getAsString());
            JsonObject course = b.has("course") ? store.find("courses", "courseid", b.get("course").getAsString()) : null;
            rec.add("courseName", course == null ? new JsonPrimitive("私教课") : course.get("coursename"));
            rec.add("coachId", b.get("coachId"));
            rec.add("coachName", coach == null ? null : coach.get("coachname"));
            JsonObject st = store.find("stores", "storeid", b.get("storeId").getAsString());
            rec.add("storeName", st == null ? null : st.get("storename"));
            rec.addProperty("price", "0");
            rec.add("starttime", b.get("starttime"));
            rec.addProperty("endtime", course == null ? b.get("starttime").getAsString() : later(b.get("starttime").getAsString(),
                    time(course.get("endtime").getAsString()) - time(course.get("starttime").getAsString())));
        }
        return rec;
    }

    /** The member's booking by its id or by its class's id. */
    private static JsonObject booking(String userid, String id, ClubStore store) {
        if (id == null) return null;
        for (JsonElement e : store.list("homeBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("userid").getAsString().equals(userid)) continue;
            if (id.equals(b.get("id").getAsString()) || (b.has("groupCourseId") && id.equals(b.get("groupCourseId").getAsString()))) return b;
        }
        return null;
    }

    private static Object lessons(String userid, String field, String value, ClubStore store) {
        JsonArray datas = new JsonArray();
        for (JsonElement e : store.list("homeLessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("userid").getAsString().equals(userid) && l.has(field) && l.get(field).getAsString().equals(value)) {
                JsonObject d = new JsonObject();
                d.add("id", l.get("id"));
                d.add("buyType", l.get("buyType"));
                d.add("buyTime", l.get("buyTime"));
                d.add("surplusNum", l.get("surplusNum"));
                datas.add(d);
            }
        }
        JsonObject o = ClubServer.ok();
        o.add("datas", datas);
        return o;
    }

    /** The member's bought lesson with lessons left whose field (priceId of a paid class, courseid of a private course) has the value. */
    private static JsonObject lessonLeft(String userid, String field, String value, ClubStore store) {
        for (JsonElement e : store.list("homeLessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("userid").getAsString().equals(userid) && l.has(field) && l.get(field).getAsString().equals(value)
                    && l.get("surplusNum").getAsInt() > 0) return l;
        }
        return null;
    }

    private static int booked(JsonObject c, ClubStore store) {
        int n = 0;
        for (JsonElement e : store.list("homeBookings")) {
            if (c.get("groupCourseId").equals(e.getAsJsonObject().get("groupCourseId"))) n++;
        }
        return n;
    }

    private static boolean inClub(JsonObject account, String clubid) {
        for (JsonElement e : account.getAsJsonArray("clublist")) {
            if (e.getAsJsonObject().get("clubid").getAsString().equals(clubid)) return true;
        }
        return false;
    }

    /** The page the request names (page from 1, num rows). */
    private static JsonArray page(List<JsonObject> rows, Request r) {
        int page = parse(r.get("page"), 1);
        int num = parse(r.get("num"), 10);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(rows.size(), page * num); i++) out.add(rows.get(i));
        return out;
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat(DAY).format(c.getTime());
    }

    static String at(int fromToday, String hhmm) {
        return day(fromToday) + " " + hhmm + ":00";
    }

    static long time(String at) {
        try {
            return new SimpleDateFormat(TIME).parse(at).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(at, e);
        }
    }

    static String later(String at, long millis) {
        return new SimpleDateFormat(TIME).format(new Date(time(at) + millis));
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
