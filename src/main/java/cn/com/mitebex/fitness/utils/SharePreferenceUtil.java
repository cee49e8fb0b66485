/*
 * Wraps one private SharedPreferences file that holds string values by key.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的字符串配置(用户资料、轮询时间等), 存在一个 SharedPreferences 文件里.
 */
public class SharePreferenceUtil {
    private static final String NAME = "fitness_config";
    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 没有存过时返回 null. */
    public String getString(String key) {
        // Returns null for a key that has never been stored, so callers must check before using
        // the value.
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
