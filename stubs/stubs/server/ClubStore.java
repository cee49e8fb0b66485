// Part of the plain stand-in of the club's servers: its in-memory data, seeded from club.json next to this file.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The club, its stores, coaches, courses and member accounts as JSON objects (club.json), plus the verification codes
 * and activation ids issued while running. The data file is read from the system property "clubserver.data", or from
 * stubs/stubs/server/club.json under the working directory (the project root, when Maven runs the tests).
 */
public class ClubStore {
    public static final String DATA = System.getProperty("clubserver.data", "stubs/stubs/server/club.json");

    private JsonObject data;
    /** phone -> {vcodeid, vcode} of the last code issued for it. */
    private final Map<String, String[]> vcodes = new HashMap<>();
    /** tempid -> phone, issued when a phone passes its code check for activation. */
    private final Map<String, String> tempids = new HashMap<>();
    private final Random random = new Random();
    private int serial;

    void reset() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        vcodes.clear();
        tempids.clear();
        serial = 0;
    }

    public JsonObject get(String name) {
        return data.getAsJsonObject(name);
    }

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose field holds the value, or null. */
    public JsonObject find(String list, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A fresh id with the prefix, unique while the server runs and never a value the store already holds. */
    public String nextId(String prefix) {
        String id;
        do {
            id = prefix + (++serial);
        } while (data.toString().contains("\"" + id + "\""));
        return id;
    }

    /** Issues a 6-digit code for the phone (the SMS the real servers send) and returns {vcodeid, vcode}. */
    public String[] issueVcode(String phone) {
        String[] issued = {nextId("v"), String.format("%06d", random.nextInt(1000000))};
        vcodes.put(phone, issued);
        return issued;
    }

    /** The code last issued for the phone, or null: what the member reads from the SMS. */
    public String vcodeOf(String phone) {
        String[] issued = vcodes.get(phone);
        return issued == null ? null : issued[1];
    }

    public boolean checkVcode(String phone, String vcodeid, String vcode) {
        String[] issued = phone == null ? null : vcodes.get(phone);
        return issued != null && issued[0].equals(vcodeid) && issued[1].equals(vcode);
    }

    public String issueTempid(String phone) {
        String tempid = nextId("t");
        tempids.put(tempid, phone);
        return tempid;
    }

    public String phoneOfTempid(String tempid) {
        return tempid == null ? null : tempids.get(tempid);
    }

    public void dropTempid(String tempid) {
        tempids.remove(tempid);
    }
}
