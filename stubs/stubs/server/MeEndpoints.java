// Part of the plain stand-in of the club's servers: the Me tab's endpoints (feedback, consumption, fitness data, proficiency, workout records, app download).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import stubs.server.ClubServer.Request;

/**
 * Lists come from the "me" object of the data file, keyed by the member's userid (club API) or club member number
 * (IoT API, which answers code "200"). Feedback is kept in the store's "feedback" list; an empty text is refused.
 */
public class MeEndpoints {
    static final String API = AccountEndpoints.API;

    public static void register(ClubServer server) {
        server.on(API + "account/feedback", MeEndpoints::feedback);
        server.on(API + "account/expend", (r, s) -> page(r, s, "expend", "consumelist"));
        server.on(API + "account/level", (r, s) -> page(r, s, "level", "gradelist"));
        server.on(API + "account/record", MeEndpoints::record);
        server.on("/exercise/runningList", (r, s) -> iotList(r, s, "running", "totalDistance"));
        server.on("/exercise/strengthList", (r, s) -> iotList(r, s, "strength", "totalTimes"));
        server.on("/api/v1/afit/strengths/", MeEndpoints::afitStrengths);
        server.on(API + "download/app.apk", (r, s) -> "apk".getBytes(StandardCharsets.UTF_8));
    }

    static Object feedback(Request r, ClubStore store) {
        String text = r.get("commentcon");
        if (text == null || text.trim().isEmpty()) return ClubServer.fail(1, "请输入反馈内容");
        JsonObject entry = new JsonObject();
        entry.addProperty("userid", r.get("userid"));
        entry.addProperty("commentcon", text);
        store.list("feedback").add(entry);
        return ClubServer.ok();
    }

    /** AccountRecordResponse: the user's consumption figures. */
    static Object record(Request r, ClubStore store) {
        JsonObject o = ClubServer.ok();
        for (java.util.Map.Entry<String, JsonElement> e : of(store, "record", r.get("userid")).getAsJsonObject().entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** A page ("page" from 1, "num" rows) of the user's list under the given name. */
    static Object page(Request r, ClubStore store, String key, String name) {
        JsonArray all = of(store, key, r.get("userid")).getAsJsonArray();
        JsonObject o = ClubServer.ok();
        o.add(name, slice(all, r));
        o.addProperty("total", all.size());
        return o;
    }

    /** RunningListEntry / ForeceRecordEntry: a page of the member's records, with the summed figure. */
    static Object iotList(Request r, ClubStore store, String key, String sum) {
        JsonObject mine = of(store, key, r.get("member")).getAsJsonObject();
        JsonArray all = mine.getAsJsonArray("datas");
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.add("datas", slice(all, r));
        o.addProperty("total", all.size());
        o.add(sum, mine.get(sum));
        return o;
    }

    /** ForceResponse: the strength workouts of /api/v1/afit/strengths/{uid}/{type}. */
    static Object afitStrengths(Request r, ClubStore store) {
        String[] parts = r.path.split("/");
        JsonObject o = new JsonObject();
        o.addProperty("memberId", parts[parts.length - 2]);
        o.add("strengths", of(store, "afit", parts[parts.length - 2]));
        return o;
    }

    /** The entry of the id under me.key, or an empty value of the kind that key holds. */
    private static JsonElement of(ClubStore store, String key, String id) {
        JsonObject byId = store.get("me").getAsJsonObject(key);
        JsonElement e = id == null ? null : byId.get(id);
        return e != null ? e : byId.get("");
    }

    private static JsonArray slice(JsonArray all, Request r) {
        int page = r.get("page") == null ? 1 : Math.max(1, Integer.parseInt(r.get("page")));
        int num = r.get("num") == null ? all.size() : Integer.parseInt(r.get("num"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(all.size(), page * num); i++) out.add(all.get(i));
        return out;
    }
}
