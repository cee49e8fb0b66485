/*
 * Checks whether a given app is installed by scanning the package manager's installed-package list
 * for an exact package name. The two public methods differ only in which name they check.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 分享前检查手机上是否装了QQ、微信
 */
public class CheakApp {

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for no extra package details. The scan stops at the first exact match and
        // returns false when the list is null or has no match.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if (packageName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
