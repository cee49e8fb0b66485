// Part of the plain stand-in of the club's servers: the body-test endpoints (test list, reports, comparisons, trends, last test date, share).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.server.ClubServer.Request;

/**
 * Answers from the member's body tests in club.json ("bodytests"): each holds its list fields (bodyid, devicesource,
 * bodytime, score, bodytype) and the report fields of its device: the QH fields (grade, fatpor, ..., basisdata,
 * humanbodycontent) or the InBody lists (catadata, percentdata, goaldata, fatdata, muscledata, nutritionalanalysis).
 * An InBody 570 test lives on the IoT server: it is not in the GM server's list. A report asked without an id is the
 * member's latest test of that device.
 */
public class BodyEndpoints {
    static final String API = AccountEndpoints.API;
    static final String INBODY570 = "inbody570";

    public static void register(ClubServer server) {
        server.on(API + "account/measureList", BodyEndpoints::measureList);
        server.on(API + "account/getIngredientTestData", (r, s) -> report(s, r.get("userid"), r.get("id"), "tsinghua"));
        server.on(API + "syntestdata/getTestData", (r, s) -> report(s, r.get("userid"), r.get("bodyid"), "InBody"));
        server.on("/syntestdata/inbody570Detail", (r, s) -> report(s, r.get("userid"), r.get("bodyid"), INBODY570));
        server.on(API + "account/contrast", (r, s) -> contrast(r, s, "datas"));
        server.on(API + "syntestdata/contrast", (r, s) -> contrast(r, s, "inbodys"));
        server.on("/syntestdata/contrast570", BodyEndpoints::contrast570);
        server.on("/bodyTest/strengthList", (r, s) -> trend(r, s, "percentdata", "体重"));
        server.on("/bodyTest/fatRateList", (r, s) -> trend(r, s, "fatdata", "体脂百分比"));
        server.on("/bodyTest/muscleList", (r, s) -> trend(r, s, "muscledata", "骨骼肌"));
        server.on(API + "account/getLastTestDate", BodyEndpoints::lastTestDate);
        server.on(API + "share/", BodyEndpoints::share);
    }

    /** MeasureListEntity: the member's tests, newest first, "num" a page. */
    static Object measureList(Request r, ClubStore store) {
        JsonArray all = new JsonArray();
        for (JsonObject test : testsOf(store, r.get("userid"))) {
            if (INBODY570.equals(test.get("devicesource").getAsString())) continue;
            JsonObject row = new JsonObject();
            for (String field : new String[]{"bodyid", "devicesource", "bodytime", "score", "bodytype"}) row.add(field, test.get(field));
            all.add(row);
        }
        int num = parse(r.get("num"), 15);
        int from = (parse(r.get("page"), 1) - 1) * num;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + num; i++) page.add(all.get(i));
        JsonObject o = ClubServer.ok();
        o.addProperty("total", String.valueOf(all.size()));
        o.add("measurelist", page);
        return o;
    }

    /** One test of the member as its report (BodyDetailQHEntity, BodyMeasurementResponse or InbodyDetailResponse). */
    static Object report(ClubStore store, String userid, String bodyid, String device) {
        JsonObject test = null;
        for (JsonObject t : testsOf(store, userid)) {
            boolean asked = bodyid == null || bodyid.isEmpty() ? device.equals(t.get("devicesource").getAsString())
                    : bodyid.equals(t.get("bodyid").getAsString());
            if (asked) {
                test = t;
                break;
            }
        }
        if (test == null) return ClubServer.fail(100, "暂无体测数据");
        return fields(ClubServer.ok(), test);
    }

    /** ContrastEntity ("datas") or ContractInBodyResponse ("inbodys"): the tests of "ids" (comma separated), in that order. */
    static Object contrast(Request r, ClubStore store, String list) {
        JsonArray tests = picked(r, store);
        if (tests == null) return ClubServer.fail(1, "请选择两条体测记录");
        JsonObject o = ClubServer.ok();
        o.add(list, tests);
        return o;
    }

    /** ContractInBody570Response: code "200" and "datas". */
    static Object contrast570(Request r, ClubStore store) {
        JsonArray tests = picked(r, store);
        JsonObject o = new JsonObject();
        o.addProperty("code", tests == null ? "400" : "200");
        o.addProperty("msg", tests == null ? "请选择两条体测记录" : "成功");
        if (tests != null) o.add("datas", tests);
        return o;
    }

    /** One value of each of the member's InBody tests, oldest first: the row named in the given list. */
    static Object trend(Request r, ClubStore store, String list, String item) {
        JsonArray points = new JsonArray();
        for (JsonObject test : testsOf(store, r.get("userid"))) {
            if (!test.has(list)) continue;
            for (JsonElement row : test.getAsJsonArray(list)) {
                if (!item.equals(row.getAsJsonObject().get("items").getAsString())) continue;
                JsonObject point = new JsonObject();
                point.add("bodytime", test.get("bodytime"));
                point.add("nvalue", row.getAsJsonObject().get("nvalue"));
                point.add("nvalue_units", row.getAsJsonObject().get("nvalue_units"));
                points.add(point);
            }
        }
        JsonArray oldestFirst = new JsonArray();
        for (int i = points.size() - 1; i >= 0; i--) oldestFirst.add(points.get(i));
        JsonObject o = ClubServer.ok();
        o.add("datas", oldestFirst);
        return o;
    }

    /** LastTestDateResponse: the time of the member's newest test. */
    static Object lastTestDate(Request r, ClubStore store) {
        java.util.List<JsonObject> tests = testsOf(store, r.get("userid"));
        if (tests.isEmpty()) return ClubServer.fail(1, "暂无体测数据");
        JsonObject o = ClubServer.ok();
        o.add("time", tests.get(0).get("bodytime"));
        return o;
    }

    /** ShareEntity: the club's share page for a report. */
    static Object share(Request r, ClubStore store) {
        return fields(ClubServer.ok(), store.get("bodyShare"));
    }

    /** The member's tests, newest first. */
    private static java.util.List<JsonObject> testsOf(ClubStore store, String userid) {
        java.util.List<JsonObject> tests = new java.util.ArrayList<>();
        for (JsonElement e : store.list("bodytests")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userid").getAsString().equals(userid)) tests.add(t);
        }
        tests.sort((a, b) -> b.get("bodytime").getAsString().compareTo(a.get("bodytime").getAsString()));
        return tests;
    }

    /** The tests "ids" names (two of the member's), or null. */
    private static JsonArray picked(Request r, ClubStore store) {
        String ids = r.get("ids");
        if (ids == null) return null;
        JsonArray tests = new JsonArray();
        for (String id : ids.split(",")) {
            for (JsonObject t : testsOf(store, r.get("userid"))) {
                if (t.get("bodyid").getAsString().equals(id.trim())) tests.add(fields(new JsonObject(), t));
            }
        }
        return tests.size() == 2 ? tests : null;
    }

    private static JsonObject fields(JsonObject o, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().equals("userid")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
