// Part of the plain stand-in of the club's servers: the account endpoints (code, activation, password reset, login, profile, logo, version).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.ClubServer.Request;

/**
 * Rules the app's callers imply: vcode issues a code for a phone; register (the phone check), binding (the member's
 * info) and updateinfo (the password) activate an account step by step, tied by the tempid the phone check gives;
 * recovery resets a password with a code; login checks phone and password; update changes one field of the profile.
 * An account whose "password" is empty is a club member not yet activated.
 */
public class AccountEndpoints {
    static final String API = "/guigong/";
    /** Profile fields account/update and account/binding may change. */
    static final List<String> PROFILE = Arrays.asList("username", "sex", "birthday", "stature", "weight", "address");

    public static void register(ClubServer server) {
        server.on(API + "account/vcode", AccountEndpoints::vcode);
        server.on(API + "account/register", AccountEndpoints::checkPhone);
        server.on(API + "account/binding", AccountEndpoints::binding);
        server.on(API + "account/updateinfo", AccountEndpoints::updateinfo);
        server.on(API + "account/recovery", AccountEndpoints::recovery);
        server.on(API + "account/login", AccountEndpoints::login);
        server.on(API + "account/detailinfo", AccountEndpoints::detailinfo);
        server.on(API + "account/update", AccountEndpoints::update);
        server.on(API + "account/getClubLogo", AccountEndpoints::clubLogo);
        server.on(API + "version", AccountEndpoints::version);
    }

    /** AccountVcodeResponse: vcodeid and the code. */
    static Object vcode(Request r, ClubStore store) {
        String phone = r.get("phone");
        if (phone == null || phone.length() != 11) return ClubServer.fail(1, "请输入正确的手机号");
        String[] issued = store.issueVcode(phone);
        JsonObject o = ClubServer.ok();
        o.addProperty("vcodeid", issued[0]);
        o.addProperty("vcode", issued[1]);
        return o;
    }

    /** BindingAccount: type 0 for a club member (with the club's data on them), 1 for anyone else. */
    static Object checkPhone(Request r, ClubStore store) {
        String phone = r.get("phone");
        if (!store.checkVcode(phone, r.get("vcodeid"), r.get("vcode"))) return ClubServer.fail(1, "验证码错误");
        JsonObject account = store.find("accounts", "phone", phone);
        if (account != null && !account.get("password").getAsString().isEmpty()) {
            return ClubServer.fail(2, "该手机号已激活, 请直接登录");
        }
        JsonObject o = ClubServer.ok();
        o.addProperty("tempid", store.issueTempid(phone));
        o.addProperty("type", account == null ? 1 : 0);
        if (account != null) {
            for (String field : new String[]{"username", "sex", "birthday", "stature", "weight"}) o.add(field, account.get(field));
        }
        return o;
    }

    /** AccountMembershiptypeResponse: stores the member's info and answers their club cards. */
    static Object binding(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "phone", store.phoneOfTempid(r.get("tempid")));
        if (account == null) return ClubServer.fail(1, "请先验证手机号");
        setProfile(account, r);
        JsonObject o = ClubServer.ok();
        o.add("clublist", account.get("clublist"));
        return o;
    }

    /** UserDataInfo: sets the password of the phone the tempid was issued for; anyone not a member gets a new account. */
    static Object updateinfo(Request r, ClubStore store) {
        String phone = store.phoneOfTempid(r.get("tempid"));
        if (phone == null || !phone.equals(r.get("phone"))) return ClubServer.fail(1, "请先验证手机号");
        if (isEmpty(r.get("password"))) return ClubServer.fail(1, "请输入密码");
        JsonObject account = store.find("accounts", "phone", phone);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userid", store.nextId("u"));
            account.addProperty("phone", phone);
            account.addProperty("username", phone);
            account.add("clublist", new JsonArray());
            store.list("accounts").add(account);
        }
        account.addProperty("password", r.get("password"));
        store.dropTempid(r.get("tempid"));
        return user(account);
    }

    /** BaseResponse: a new password for an activated account, with a code issued for its phone. */
    static Object recovery(Request r, ClubStore store) {
        String phone = r.get("phone");
        if (!store.checkVcode(phone, r.get("vcodeid"), r.get("vcode"))) return ClubServer.fail(1, "验证码错误");
        JsonObject account = store.find("accounts", "phone", phone);
        if (account == null || account.get("password").getAsString().isEmpty()) return ClubServer.fail(2, "该手机号尚未激活");
        if (isEmpty(r.get("password"))) return ClubServer.fail(1, "请输入密码");
        account.addProperty("password", r.get("password"));
        return ClubServer.ok();
    }

    /** UserDataInfo with a new reqtoken, or status 1 when the phone and password don't match an activated account. */
    static Object login(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "phone", r.get("phone"));
        String password = account == null ? "" : account.get("password").getAsString();
        if (password.isEmpty() || !password.equals(r.get("password"))) return ClubServer.fail(1, "手机号或密码错误");
        account.addProperty("reqtoken", store.nextId("rt"));
        return user(account);
    }

    static Object detailinfo(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        return account == null ? ClubServer.fail(1, "用户不存在") : user(account);
    }

    /** UserDataInfo after changing the profile fields sent (a "headfile" upload sets headurl). */
    static Object update(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        if (account == null) return ClubServer.fail(1, "用户不存在");
        setProfile(account, r);
        if (r.files.containsKey("headfile")) {
            account.addProperty("headurl", "http://api.fitness-cloud.example:7075/guigong/head/" + account.get("userid").getAsString() + ".jpg");
        }
        return user(account);
    }

    /** ClubLogoBean (also answers the coach-notify switch, which the app posts to the same path: its isNotify is kept on the account). */
    static Object clubLogo(Request r, ClubStore store) {
        JsonObject account = store.find("accounts", "userid", r.get("userid"));
        if (account != null && r.get("isNotify") != null) account.addProperty("isNotify", Boolean.parseBoolean(r.get("isNotify")));
        JsonObject o = ClubServer.ok();
        o.add("clublogo", store.get("club").get("clublogo"));
        return o;
    }

    /**
     * updataVersionResponse: the latest version the data file names; "update" is 0 when the app sends that version,
     * else the data file's way to update (1 optional, 2 forced).
     */
    static Object version(Request r, ClubStore store) {
        JsonObject o = ClubServer.ok();
        for (Map.Entry<String, JsonElement> e : store.get("version").entrySet()) o.add(e.getKey(), e.getValue());
        if (o.get("updateversion").getAsString().equals(r.get("version"))) o.addProperty("update", 0);
        return o;
    }

    private static void setProfile(JsonObject account, Request r) {
        for (String field : PROFILE) {
            if (!isEmpty(r.get(field))) account.addProperty(field, r.get(field));
        }
    }

    /** The account as UserDataInfo reads it: everything but the password. */
    private static JsonObject user(JsonObject account) {
        JsonObject o = ClubServer.ok();
        for (Map.Entry<String, JsonElement> e : account.entrySet()) {
            if (!e.getKey().equals("password")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
