/*
 * Holds one static Context, set through init or setInstance, and derives file-storage paths from
 * it. When external storage is mounted, the path is the external storage directory plus the
 * package name; otherwise it is the app's internal files directory.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 这个类的作用是用于对当前上下文Context的保存和获取
 */
public class CalazovaContextKeeper {
    public static final String GETDAY = "com.calazova.getday";
    public static Context mContext;
    public CalazovaContextKeeper keeper;


    /**
     * 保存上下文，须在使用这个类的其他方法之前调用
     */
    public static void setInstance(Context context) {
        mContext = context;
    }

    /**
     * 获取上下文
     */
    public static Context getInstance() {
        return mContext;
    }

    /**
     * 用于保存当前的上下文Context，须在使用这个类的其他方法之前调用
     */
    public static void init(Context context) {
        setInstance(context);
    }

    /**
     * 获取app文件存储路径
     */
    public static String getContextFilePath() {
        String file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = getSDCardPath();
        } else {
            file = getDataPath();
        }
        return file;
    }

    /**
     * 获取SD卡的文件存储路径
     */
    public static String getSDCardPath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The SD path ends with a separator, so package a.b gives <external>/a.b/, while
            // getDataPath's result has none; callers appending file names must allow for both
            // forms.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getPackageName() + "/";
        }
        return "";
    }

    /**
     * 获取app在手机中的文件存储路径
     */
    public static String getDataPath() {
        return getInstance().getFilesDir().getAbsolutePath();
    }

    /**
     * 获取文件存储路径，优先获取获取SD卡路径，SD卡不可用，则获取app存储路径
     */
    public static String getSavePath() {
        String sdPath = getSDCardPath();
        // An empty string from getSDCardPath signals that external storage is not mounted.
        if (TextUtils.isEmpty(sdPath))
            return getDataPath();
        else
            return sdPath;
    }
}
