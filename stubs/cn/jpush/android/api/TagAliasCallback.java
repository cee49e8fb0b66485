// Stand-in for JPush's alias/tag callback (a push service, not rebuilt).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
