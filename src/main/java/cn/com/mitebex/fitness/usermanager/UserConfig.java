/*
 * Persists the user's profile as one JSON string under a single preferences key and reads fields
 * back from it. saveUserInfo writes the JSON and also keeps the object in memory. The getters
 * answer from that in-memory copy when it holds the field; otherwise they deserialize the stored
 * JSON again on each call without caching the result. clearHistory empties both copies, and one
 * shared instance is reached through getInstance.
 */
package cn.com.mitebex.fitness.usermanager;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.utils.SharePreferenceUtil;
import cn.com.mitebex.fitness.utils.ToolBox;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

/**
 * 用户资料配置文件
 */
public class UserConfig {

    private final String CONFIG = "userconfig";
    private UserDataInfo udInfo;
    private SharePreferenceUtil spu;

    public UserConfig() {
        spu = ApplicationInfo.getInstance().getPreferences();
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, so the
     * constructor's ApplicationInfo lookup runs then and must already work.
     */
    private static class UserConfigHolder {
        private static final UserConfig INSTANCE = new UserConfig();
    }

    public static UserConfig getInstance() {
        return UserConfigHolder.INSTANCE;
    }

    public void saveUserInfo(UserDataInfo udInfo) {
        if (udInfo != null) {
            this.udInfo = udInfo;
            // Excluding "*.class" keeps class-name fields out of the JSON, and deepSerialize also
            // writes nested collections.
            String json = new JSONSerializer().exclude("*.class").deepSerialize(udInfo);
            spu.putString(CONFIG, json);
        }
    }

    /**
     * Never returns null: with no stored JSON, or JSON that deserializes to null, callers get a
     * fresh empty UserDataInfo. The cached result is the very object passed to saveUserInfo, so
     * edits to it show here but reach storage only when saved again.
     */
    public UserDataInfo getUserinfo() {
        if (udInfo != null) {
            return udInfo;
        }
        String json = spu.getString(CONFIG);
        if (!ToolBox.isEmpty(json)) {
            UserDataInfo udInfo = new JSONDeserializer<UserDataInfo>().deserialize(json, UserDataInfo.class);
            if (udInfo != null) {
                return udInfo;
            } else {
                return new UserDataInfo();
            }
        }
        return new UserDataInfo();
    }

    /**
     * 获取用户信息JSON
     *
     * @return
     */
    public String getUserinfoFromJson() {
        // Maps a null stored value to an empty string, so callers never get null.
        String json = spu.getString(CONFIG);
        if (json == null) json = "";
        return json;
    }

    /**
     * A cached object whose ID is empty is bypassed in favour of the stored JSON; null comes back
     * when no JSON is stored.
     */
    public String getUserID() {
        if (udInfo != null && !ToolBox.isEmpty(udInfo.getUserid())) {
            return udInfo.getUserid();
        }
        String json = spu.getString(CONFIG);
        if (!ToolBox.isEmpty(json)) {
            UserDataInfo udInfo = new JSONDeserializer<UserDataInfo>().deserialize(json, UserDataInfo.class);
            if (udInfo == null && ToolBox.isEmpty(udInfo.getUserid())) {
                return null;
            }
            return udInfo.getUserid();
        }
        return null;
    }

    /**
     * Both the cached branch and the stored branch return the user name.
     */
    public String getNickName() {
        if (udInfo != null && !ToolBox.isEmpty(udInfo.getUsername())) {
            return udInfo.getUsername();
        }
        String json = spu.getString(CONFIG);
        if (!ToolBox.isEmpty(json)) {
            UserDataInfo udInfo = new JSONDeserializer<UserDataInfo>().deserialize(json, UserDataInfo.class);
            if (udInfo == null && ToolBox.isEmpty(udInfo.getUsername())) {
                return null;
            }
            return udInfo.getUsername();
        }
        return null;
    }

    /**
     * Reads the login flag only from the stored JSON, not the in-memory copy; the result stays
     * false unless that JSON deserializes to an object.
     */
    public boolean exist(String accountid) {
        String json = spu.getString(CONFIG);
        boolean exist = false;
        if (!ToolBox.isEmpty(json)) {
            UserDataInfo udInfo = new JSONDeserializer<UserDataInfo>().deserialize(json, UserDataInfo.class);
            if (udInfo != null) {
                exist = udInfo.isLogin();
            }
        }
        return exist;
    }

    /**
     * 清除历史记录
     */
    public void clearHistory() {
        // Clears both the stored JSON and the in-memory copy set by saveUserInfo.
        udInfo = null;
        spu.putString(CONFIG, "");
    }

    /**
     * 获取用户数据传输请求头
     *
     * @return
     */
    public String getReqtoken() {
        // Never returns null: with no token in either copy the result is "", while a stored
        // empty-string token is returned as is.
        if (udInfo != null && !ToolBox.isEmpty(udInfo.getReqtoken())) {
            return udInfo.getReqtoken();
        }
        String json = spu.getString(CONFIG);
        // Falls back to the stored JSON when the cached copy is missing or has an empty token.
        if (!ToolBox.isEmpty(json)) {
            UserDataInfo udInfo = new JSONDeserializer<UserDataInfo>().deserialize(json, UserDataInfo.class);
            if (udInfo != null && udInfo.getReqtoken() != null) {
                return udInfo.getReqtoken();
            }
        }
        return "";
    }
}
