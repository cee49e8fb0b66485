/*
 * Decides whether the device shows an on-screen navigation bar.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * 检查是否有虚拟导航栏
 */
public class CheakVirtualKeyboard {

    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's own flag; a lookup result of 0 means the resource does not
        // exist on this system.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            return res.getBoolean(id);
        }
        // Fallback guess: a device with neither a hardware menu key nor a hardware back key is
        // assumed to draw navigation on screen.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }
}
