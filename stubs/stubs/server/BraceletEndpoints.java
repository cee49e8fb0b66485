// Part of the plain stand-in of the club's servers: the bracelet endpoints (record upload, the bracelet tab's sleep and heart summary).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.server.ClubServer.Request;

/**
 * exerciseRecord/upload keeps what a bracelet synced for the member: content (one object per day: statdate, step,
 * distance, calorie, totaltimes), sleeplist (per night: statdate, gosleeptime, getuptime, sleeptime, deepsleeptime,
 * shallowsleeptime, in minutes) and heartlist (statdate "yyyy-MM-dd HH:mm", heartrate), each a JSON list; a list sent as
 * "null" or left out is skipped, and a day sent again replaces the one kept. store/indexlist answers the latest night
 * kept and the heart rates of the latest day. The records live under "braceletrecords" (userid -> source -> lists).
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
        JsonObject mine = records(store, r.get("userid"));
        if (mine.size() == 0) return HomeEndpoints.bandTop(r, store); // nothing synced yet: the seeded history
        JsonObject night = null;
        String heartDay = "";
        for (String source : mine.keySet()) {
            JsonObject s = mine.getAsJsonObject(source);
            if (s.has("sleeplist")) {
                for (JsonElement e : s.getAsJsonArray("sleeplist")) {
                    if (night == null || day(e).compareTo(day(night)) > 0) night = e.getAsJsonObject();
                }
            }
            if (s.has("heartlist")) {
                for (JsonElement e : s.getAsJsonArray("heartlist")) {
                    if (day(e).compareTo(heartDay) > 0) heartDay = day(e);
                }
            }
        }
        JsonObject o = ClubServer.ok();
        if (night != null) {
            JsonObject last = new JsonObject();
            last.addProperty("date", day(night));
            last.add("gosleeptime", night.get("gosleeptime"));
            last.add("getuptime", night.get("getuptime"));
            for (String minutes : new String[]{"sleeptime", "deepsleeptime", "shallowsleeptime"}) {
                last.addProperty(minutes, night.has(minutes) ? Integer.parseInt(night.get(minutes).getAsString()) : 0);
            }
            o.add("lastsleep", last);
        }
        JsonArray hearts = new JsonArray();
        for (String source : mine.keySet()) {
            JsonObject s = mine.getAsJsonObject(source);
            if (!s.has("heartlist")) continue;
            for (JsonElement e : s.getAsJsonArray("heartlist")) {
                if (!day(e).equals(heartDay)) continue;
                String at = e.getAsJsonObject().get("statdate").getAsString();
                JsonObject h = new JsonObject();
                h.addProperty("date", heartDay);
                h.addProperty("statdate", at.length() > 11 ? at.substring(11) : "");
                h.addProperty("heartrate", Integer.parseInt(e.getAsJsonObject().get("heartrate").getAsString()));
                hearts.add(h);
            }
        }
        o.add("heartlist", hearts);
        return o;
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
