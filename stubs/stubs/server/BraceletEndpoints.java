// Part of the plain stand-in of the club's servers: the bracelet endpoints (record upload, the bracelet tab's sleep and heart summary).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ClubServer.Request;

/**
 * exerciseRecord/upload keeps what a bracelet synced for the member: content (one object per day: statdate, step,
 * distance, calorie, totaltimes), sleeplist (per night: statdate, gosleeptime, getuptime, sleeptime, deepsleeptime,
 * shallowsleeptime, in minutes) and heartlist (statdate "yyyy-MM-dd HH:mm", heartrate), each a JSON list; a list sent as
 * "null" or left out is skipped, and a day sent again replaces the one kept. store/indexlist answers the latest night
 * kept and the heart rates of the latest day, and the step, sleep and heart histories (HomeEndpoints) list what is kept.
 * The records live under "braceletrecords" (userid -> source -> lists), seeded for member 10001 in club.json.
 */
public class BraceletEndpoints {
    static final String API = AccountEndpoints.API;

    public static void register(ClubServer server) {
        server.on(API + "exerciseRecord/upload", BraceletEndpoints::upload);
        server.on(API + "store/indexlist", BraceletEndpoints::indexlist);
    }

    /** BaseEntity. */
    static Object upload(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        if (r.get("source") == null) return ClubServer.fail(1, "缺少数据来源");
        JsonObject mine = records(store, r.get("userid"));
        JsonObject source = mine.has(r.get("source")) ? mine.getAsJsonObject(r.get("source")) : new JsonObject();
        mine.add(r.get("source"), source);
        for (String list : new String[]{"content", "sleeplist", "heartlist"}) {
            JsonElement sent = r.get(list) == null ? null : JsonParser.parseString(r.get(list));
            if (sent == null || !sent.isJsonArray()) continue;
            JsonArray kept = source.has(list) ? source.getAsJsonArray(list) : new JsonArray();
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject record = e.getAsJsonObject();
                if (!list.equals("heartlist")) {
                    for (int i = kept.size() - 1; i >= 0; i--) {
                        if (day(kept.get(i)).equals(day(record))) kept.remove(i);
                    }
                }
                kept.add(record);
            }
            source.add(list, kept);
        }
        return ClubServer.ok();
    }

    /** BraceTopListEntity: lastsleep (the latest night of any bracelet) and heartlist (the latest day's rates). */
    static Object indexlist(Request r, ClubStore store) {
        if (store.find("accounts", "userid", r.get("userid")) == null) return ClubServer.fail(1, "用户不存在");
        List<JsonObject> nights = kept(store, r.get("userid"), "sleeplist");
        List<JsonObject> rates = kept(store, r.get("userid"), "heartlist");
        JsonObject o = ClubServer.ok();
        if (!nights.isEmpty()) o.add("lastsleep", night(nights.get(0)));
        JsonArray hearts = new JsonArray();
        for (JsonObject e : rates) {
            if (!day(e).equals(day(rates.get(0)))) continue;
            String at = e.get("statdate").getAsString();
            JsonObject h = new JsonObject();
            h.addProperty("date", day(e));
            h.addProperty("statdate", at.length() > 11 ? at.substring(11) : "");
            h.addProperty("heartrate", Integer.parseInt(e.get("heartrate").getAsString()));
            hearts.add(h);
        }
        o.add("heartlist", hearts);
        return o;
    }

    /** A kept night as the app reads it (date, HH:mm times, minutes as numbers). */
    static JsonObject night(JsonObject kept) {
        JsonObject s = new JsonObject();
        s.addProperty("date", day(kept));
        s.add("gosleeptime", kept.get("gosleeptime"));
        s.add("getuptime", kept.get("getuptime"));
        for (String minutes : new String[]{"sleeptime", "deepsleeptime", "shallowsleeptime"}) {
            s.addProperty(minutes, kept.has(minutes) ? Integer.parseInt(kept.get(minutes).getAsString()) : 0);
        }
        return s;
    }

    /** The member's kept records of one list (content, sleeplist or heartlist) from every bracelet, newest first. */
    static List<JsonObject> kept(ClubStore store, String userid, String list) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject mine = records(store, userid);
        for (String source : mine.keySet()) {
            if (!mine.getAsJsonObject(source).has(list)) continue;
            for (JsonElement e : mine.getAsJsonObject(source).getAsJsonArray(list)) rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> (day(b) + b.get("statdate")).compareTo(day(a) + a.get("statdate")));
        return rows;
    }

    static JsonObject records(ClubStore store, String userid) {
        JsonObject all = store.get("braceletrecords");
        if (!all.has(userid)) all.add(userid, new JsonObject());
        return all.getAsJsonObject(userid);
    }

    /** The record's day as yyyy-MM-dd (bracelets send "2026-1-5" as well as "2026-01-05"), so days compare as text. */
    static String day(JsonElement record) {
        JsonObject o = record.getAsJsonObject();
        String at = o.has("statdate") ? o.get("statdate").getAsString() : o.get("date").getAsString();
        String[] ymd = at.split(" ")[0].split("-");
        if (ymd.length < 3) return at;
        return String.format("%04d-%02d-%02d", Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
    }
}
