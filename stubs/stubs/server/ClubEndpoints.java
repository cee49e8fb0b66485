// Part of the plain stand-in of the club's servers: the club endpoints (ranking, my clubs and services, membership types, training records, notices, IoT messages and records, VisBody, share).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.ClubServer.Request;

/**
 * Rules the app's callers imply: the calorie ranking sums each member's seeded calories ("daysago" from today) over
 * the period asked (rankingtype 0 last week, 1 this week, 2 today; weeks start on Monday) at the store asked (clubid
 * empty or the club's id: every store), highest first, with the caller's own rank and total; notices and IoT
 * messages keep a read flag that setRead changes (ids comma-separated; none: all of the member's) and unreadCount
 * counts; services and membership types come from the member's cards at the seeded club.
 */
public class ClubEndpoints {
    static final String API = AccountEndpoints.API;

    public static void register(ClubServer server) {
        server.on(API + "account/ranking", ClubEndpoints::ranking);
        server.on(API + "rank/ranktype", ClubEndpoints::rankTypes);
        server.on(API + "rank/ranking", ClubEndpoints::rankByType);
        server.on(API + "account/myclub", ClubEndpoints::myclub);
        server.on(API + "account/service", ClubEndpoints::service);
        server.on(API + "account/serviceinfo", ClubEndpoints::serviceinfo);
        server.on(API + "account/mymembershiptype", ClubEndpoints::membershipTypes);
        server.on(API + "store/trainrecord", ClubEndpoints::trainRecords);
        server.on(API + "message/messageList", (r, s) -> messages(s, "club_notices", "userid", r.get("userid"), r));
        server.on(API + "message/setRead", (r, s) -> setRead(s, "club_notices", "userid", r.get("userid"), r.get("ids")));
        server.on(API + "message/unreadCount", (r, s) -> unread(s, "club_notices", "userid", r.get("userid")));
        server.on("/membermessage/messageList", (r, s) -> messages(s, "club_iotmessages", "member", r.get("userid"), r));
        server.on("/membermessage/setRead", (r, s) -> setRead(s, "club_iotmessages", "member", r.get("userid"), r.get("ids")));
        server.on("/membermessage/unreadCount", (r, s) -> unread(s, "club_iotmessages", "member", r.get("userid")));
        server.on("/exercise/runningDetail", (r, s) -> record(s, "club_runs", r.get("id")));
        server.on("/exercise/strengthDetail", (r, s) -> record(s, "club_strengths", r.get("id")));
        server.on("/v1/isFirstUse", ClubEndpoints::isFirstUse);
        server.on("/v1/scanLogin", ClubEndpoints::scanLogin);
        server.on("/motion/login", ClubEndpoints::treadmillLogin);
        server.on(API + "share/", ClubEndpoints::share);
    }

    /** AccountRankingResponse. */
    static Object ranking(Request r, ClubStore store) {
        int type = number(r.get("rankingtype"), 2);
        String place = r.get("clubid");
        boolean all = isEmpty(place) || place.equals(store.get("club").get("clubid").getAsString());
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate from = type == 0 ? monday.minusWeeks(1) : type == 1 ? monday : today;
        LocalDate to = type == 0 ? monday.minusDays(1) : today;
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonElement e : store.list("club_calories")) {
            JsonObject c = e.getAsJsonObject();
            LocalDate day = today.minusDays(c.get("daysago").getAsInt());
            if (day.isBefore(from) || day.isAfter(to)) continue;
            totals.merge(c.get("userid").getAsString(), c.get("calorie").getAsInt(), Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> t : totals.entrySet()) {
            JsonObject member = member(store, t.getKey());
            if (member == null || !(all || place.equals(member.get("storeid").getAsString()))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("userid", t.getKey());
            row.add("username", member.get("username"));
            row.add("sex", member.get("sex"));
            // the servers answer a picture for every row; the app loads it as given
            String head = member.get("headurl").getAsString();
            row.addProperty("headurl", head.isEmpty() ? "http://api.fitness-cloud.example:7075/guigong/head/default.jpg" : head);
            JsonObject shop = store.find("stores", "storeid", member.get("storeid").getAsString());
            row.addProperty("store", shop == null ? "" : shop.get("storename").getAsString());
            row.addProperty("calorie", String.valueOf(t.getValue()));
            rows.add(row);
        }
        rows.sort((a, b) -> Integer.compare(b.get("calorie").getAsInt(), a.get("calorie").getAsInt()));
        String me = r.get("userid");
        int myranking = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get("userid").getAsString().equals(me)) myranking = i + 1;
        }
        JsonObject o = ClubServer.ok();
        o.addProperty("myranking", myranking);
        o.addProperty("mycalorie", String.valueOf(totals.getOrDefault(me, 0)));
        JsonArray places = new JsonArray();
        JsonObject club = new JsonObject();
        club.add("clubid", store.get("club").get("clubid"));
        club.add("clubname", store.get("club").get("clubname"));
        places.add(club);
        for (JsonElement e : store.list("stores")) {
            JsonObject shop = new JsonObject();
            shop.add("clubid", e.getAsJsonObject().get("storeid"));
            shop.add("storeid", e.getAsJsonObject().get("storeid"));
            shop.add("clubname", e.getAsJsonObject().get("storename"));
            places.add(shop);
        }
        o.add("clublist", places);
        o.addProperty("total", rows.size());
        JsonArray list = new JsonArray();
        for (JsonObject row : page(rows, r)) list.add(row);
        o.add("rankinglist", list);
        return o;
    }

    static final String[] PERIODS = {"上周", "本周", "今日"};

    /** RankingListEntity: the calorie ranking of each period (rankingtype) at every store, with the member's place in it. */
    static Object rankTypes(Request r, ClubStore store) {
        JsonArray types = new JsonArray();
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        if (account == null) return ClubServer.fail(1, "用户不存在");
        for (int type = 0; type < PERIODS.length; type++) {
            Request asked = new Request("GET");
            asked.params.put("userid", r.get("userid"));
            asked.params.put("rankingtype", String.valueOf(type));
            JsonObject ranking = (JsonObject) ranking(asked, store);
            JsonObject t = new JsonObject();
            t.addProperty("ranktype", String.valueOf(type));
            t.addProperty("ranktypename", PERIODS[type] + "热量消耗排名");
            t.add("clubid", store.get("club").get("clubid"));
            t.addProperty("time", PERIODS[type]);
            t.addProperty("ranknum", ranking.get("myranking").getAsString());
            t.add("myname", account.get("username"));
            t.add("myheadurl", account.get("headurl"));
            t.addProperty("mysex", "女".equals(account.get("sex").getAsString()) ? "0" : "1");
            t.add("mycalorie", ranking.get("mycalorie"));
            types.add(t);
        }
        JsonObject o = ClubServer.ok();
        o.add("ranklist", types);
        return o;
    }

    /** RankingEntity: one period's calorie ranking at a store, each row with its place. */
    static Object rankByType(Request r, ClubStore store) {
        JsonObject ranking = (JsonObject) ranking(r, store);
        int page = Math.max(1, number(r.get("page"), 1));
        int num = Math.max(1, number(r.get("num"), 10));
        JsonArray rows = new JsonArray();
        int place = (page - 1) * num;
        for (JsonElement e : ranking.getAsJsonArray("rankinglist")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("ranking", String.valueOf(++place));
            x.add("username", row.get("username"));
            x.add("storename", row.get("store"));
            x.add("calorie", row.get("calorie"));
            x.add("headurl", row.get("headurl"));
            x.add("sex", row.get("sex"));
            rows.add(x);
        }
        JsonObject o = ClubServer.ok();
        o.add("ranklist", rows);
        return o;
    }

    /** A ranked member: an account (store of its first card) or one of the seeded club members. */
    private static JsonObject member(ClubStore store, String userid) {
        JsonObject account = store.find("accounts", "userid", userid);
        if (account == null) return store.find("club_members", "userid", userid);
        JsonObject m = account.deepCopy();
        JsonArray cards = account.getAsJsonArray("clublist");
        m.addProperty("storeid", cards.size() == 0 ? "" : cards.get(0).getAsJsonObject().get("storeid").getAsString());
        return m;
    }

    /** MyClubEntity: the clubs of the member's cards, once each. */
    static Object myclub(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        if (account == null) return ClubServer.fail(1, "用户不存在");
        JsonObject club = store.get("club");
        JsonArray list = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : account.getAsJsonArray("clublist")) {
            JsonObject card = e.getAsJsonObject();
            if (!seen.add(card.get("clubid").getAsString())) continue;
            JsonObject c = new JsonObject();
            c.add("clubid", card.get("clubid"));
            c.add("clubname", club.get("clubname"));
            c.add("clublogo", club.get("clublogo"));
            c.add("clubmemberid", card.get("clubmember"));
            c.add("advisorname", card.get("advisor"));
            c.addProperty("clubtype", "3");
            c.addProperty("membershiptypenum", String.valueOf(cards(store, r.get("userid"), card.get("clubid").getAsString()).size()));
            list.add(c);
        }
        JsonObject o = ClubServer.ok();
        o.add("clublist", list);
        return o;
    }

    /** AccountServiceResponse: the phone of the member's store at the club and the member's cards there. */
    static Object service(Request r, ClubStore store) {
        List<JsonObject> cards = cards(store, r.get("userid"), r.get("clubid"));
        if (cards.isEmpty()) return ClubServer.fail(1, "您不是该俱乐部的会员");
        JsonObject o = ClubServer.ok();
        JsonObject shop = store.find("stores", "storeid", cards.get(0).get("storeid").getAsString());
        o.addProperty("phone", shop == null ? "" : shop.get("phone").getAsString());
        o.add("urllist", new JsonArray());
        JsonArray details = new JsonArray();
        for (JsonObject card : cards) {
            JsonObject d = new JsonObject();
            d.add("type", card.get("cardname"));
            d.add("scope", card.get("storename"));
            // the card's validity as the servers send it, with the time of day
            d.addProperty("starttime", card.get("startdate").getAsString() + " 00:00");
            d.addProperty("endtime", card.get("enddate").getAsString() + " 23:59");
            details.add(d);
        }
        o.add("detailslist", details);
        return o;
    }

    /** AccountServiceinfoResponse: one of the member's cards at the club by its membershipbuyid. */
    static Object serviceinfo(Request r, ClubStore store) {
        for (JsonObject card : cards(store, r.get("userid"), r.get("clubid"))) {
            if (card.get("membershipbuyid").getAsString().equals(r.get("typeid"))) return ClubServer.ok();
        }
        return ClubServer.fail(1, "没有该会籍卡");
    }

    private static List<JsonObject> cards(ClubStore store, String userid, String clubid) {
        List<JsonObject> cards = new ArrayList<>();
        JsonObject account = store.find("accounts", "userid", userid);
        if (account == null || clubid == null) return cards;
        for (JsonElement e : account.getAsJsonArray("clublist")) {
            if (clubid.equals(e.getAsJsonObject().get("clubid").getAsString())) cards.add(e.getAsJsonObject());
        }
        return cards;
    }

    /** MyMemberShipTypeListEntity: the member's seeded membership types at the club. */
    static Object membershipTypes(Request r, ClubStore store) {
        JsonObject o = ClubServer.ok();
        o.add("membershiptypelist", array(page(of(store, "club_membershiptypes", r.get("userid"), r.get("clubid")), r)));
        return o;
    }

    /** TrainRecordListEntity: the member's seeded in-store training at the club. */
    static Object trainRecords(Request r, ClubStore store) {
        JsonObject o = ClubServer.ok();
        o.add("trainlist", array(page(of(store, "club_trainrecords", r.get("userid"), r.get("clubid")), r)));
        return o;
    }

    private static List<JsonObject> of(ClubStore store, String list, String userid, String clubid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("userid").getAsString().equals(userid) && x.get("clubid").getAsString().equals(clubid)) found.add(x);
        }
        return found;
    }

    /** NewsListEntry / ZhiNengList: one page of the owner's messages, newest (first seeded) first. */
    static Object messages(ClubStore store, String list, String key, String owner, Request r) {
        List<JsonObject> mine = owned(store, list, key, owner);
        JsonObject o = ClubServer.ok();
        o.add("datas", array(page(mine, r)));
        o.addProperty("total", mine.size());
        o.addProperty("unreadCount", unreadOf(mine));
        return o;
    }

    /** ChangeStatusEntry / ZhiNengSetread: marks the owner's messages of the ids read (no ids: all of them). */
    static Object setRead(ClubStore store, String list, String key, String owner, String ids) {
        List<JsonObject> mine = owned(store, list, key, owner);
        if (mine.isEmpty()) return ClubServer.fail(1, "没有消息");
        List<String> wanted = isEmpty(ids) ? null : Arrays.asList(ids.split(","));
        for (JsonObject m : mine) {
            if (wanted == null || wanted.contains(m.get("id").getAsString())) m.addProperty("isread", 1);
        }
        return ClubServer.ok();
    }

    /** NewsBellEntry / ZhiNengEntry: the number of unread messages. */
    static Object unread(ClubStore store, String list, String key, String owner) {
        JsonObject o = ClubServer.ok();
        o.addProperty("total", unreadOf(owned(store, list, key, owner)));
        return o;
    }

    private static List<JsonObject> owned(ClubStore store, String list, String key, String owner) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(owner)) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    private static int unreadOf(List<JsonObject> messages) {
        int n = 0;
        for (JsonObject m : messages) if (m.get("isread").getAsInt() == 0) n++;
        return n;
    }

    /** RunningDetail / Forceadetils: code "200" and the record as data, or code "404". */
    static Object record(ClubStore store, String list, String id) {
        JsonObject found = store.find(list, "id", id);
        JsonObject o = ClubServer.ok();
        o.addProperty("code", found == null ? "404" : "200");
        if (found != null) o.add("data", found);
        else o.addProperty("msg", "没有该记录");
        return o;
    }

    /** SuannierIsFirst: used 1 for a member the VisBody device already knows, else 0 with the message shown. */
    static Object isFirstUse(Request r, ClubStore store) {
        JsonObject visbody = store.get("club_visbody");
        boolean known = false;
        for (JsonElement e : visbody.getAsJsonArray("users")) known |= e.getAsString().equals(r.get("userid"));
        JsonObject o = ClubServer.ok();
        o.addProperty("code", "200");
        o.addProperty("used", known ? 1 : 0);
        o.addProperty("msg", known ? "成功" : "请先在体测仪上完成首次测量");
        return o;
    }

    /** SuanierResponse: code "200" when the scanned code names one of the club's VisBody devices. */
    static Object scanLogin(Request r, ClubStore store) {
        boolean device = false;
        for (JsonElement e : store.get("club_visbody").getAsJsonArray("devices")) device |= e.getAsString().equals(r.get("deviceId"));
        JsonObject o = ClubServer.ok();
        boolean ok = device && !isEmpty(r.get("scanId")) && store.find("accounts", "userid", r.get("userid")) != null;
        o.addProperty("code", ok ? "200" : "400");
        o.addProperty("msg", ok ? "登录成功" : "二维码已失效");
        return o;
    }

    /** BaseResponse: a club member (userId is the member number) logs in on one of the club's treadmills. */
    static Object treadmillLogin(Request r, ClubStore store) {
        boolean treadmill = false;
        for (JsonElement e : store.list("club_treadmills")) treadmill |= e.getAsString().equals(r.get("deviceId"));
        if (!treadmill) return ClubServer.fail(1, "设备不存在");
        if (store.find("accounts", "clubMember", r.get("userId")) == null) return ClubServer.fail(2, "您不是该俱乐部的会员");
        return ClubServer.ok();
    }

    /** ShareEntity: a page of the club's share site for what is shared. */
    static Object share(Request r, ClubStore store) {
        JsonObject o = ClubServer.ok();
        o.addProperty("shareurl", "http://api.fitness-cloud.example:7075/guigong/share/page?type=" + r.get("type")
                + "&userid=" + r.get("userid") + "&bodyid=" + r.get("bodyid") + "&dataid=" + r.get("dataid"));
        o.add("pictureurl", store.get("club").get("clublogo"));
        o.add("title", store.get("club").get("clubname"));
        o.addProperty("content", "我的运动数据");
        return o;
    }

    private static List<JsonObject> page(List<JsonObject> all, Request r) {
        int page = Math.max(1, number(r.get("page"), 1));
        int num = Math.max(1, number(r.get("num"), 10));
        int from = Math.min(all.size(), (page - 1) * num);
        return all.subList(from, Math.min(all.size(), from + num));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject x : items) a.add(x);
        return a;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }
}
