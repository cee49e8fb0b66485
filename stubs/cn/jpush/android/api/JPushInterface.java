// Stand-in for JPush (a push service, not rebuilt): keeps the alias it is given and pushes nothing; setAliasAndTags answers success (0).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /** The alias the push service knows this device by ("" for none). */
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            // The callback runs at once on the calling thread with 0; JPush answers later with the
            // code its server returns.
            callback.gotResult(0, alias, tags);
        }
    }
}
