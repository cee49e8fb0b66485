/*
 * Reads and writes single values in Android SharedPreferences files, choosing the typed getter or
 * putter from the runtime class of the value or default. Most accessors work in two steps: first
 * they read a file name stored under blueth_name in the blueth_file_name file, then they read or
 * write the actual key in the file of that name, so the same keys resolve to a different file
 * whenever the stored name changes. Store data lives on its own in the store_msg file.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private String FILE_NAME = "k3_set_data";

    public static void setParam(Context context, String key, Object object, String bankName) {

        // object must be non-null, since its class name picks the putter; only String, Integer,
        // Boolean, Float and Long are written, and anything else, such as a Double, leaves the
        // file unchanged although commit still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(bankName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("String".equals(type)) {
            editor.putString(key, ((String) object));
        } else if ("Integer".equals(type)) {
            editor.putInt(key, ((Integer) object));
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, ((Boolean) object));
        } else if ("Float".equals(type)) {
            editor.putFloat(key, ((Float) object));
        } else if ("Long".equals(type)) {
            editor.putLong(key, ((Long) object));
        }
        // commit writes to disk before it returns; its success flag is ignored.
        editor.commit();
    }

    public static Object getParam(Context context, String key,
                                  Object defaultObject, String bankName) {

        // The default decides the getter: passing 0 reads an int, so a key stored as a String
        // makes SharedPreferences throw ClassCastException, and a default of an unsupported type
        // returns null without reading.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(bankName,Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sharedPreferences
                    .getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }
    /**
     * 保存商店信息数据
     *
     * @param context 上下文
     * @param key     键名
     * @param value   值
     */
    public static void setStoreMsg(Context context, String key, String value){
        String bankName = "store_msg";
            setParam(context, key, value, bankName);
    }
    /**
     * 获得商店信息数据
     */
    public static String getStoreMsg(Context context, String key) {
        String bankName = "store_msg";
        // A missing key comes back as the empty-string default rather than null, as long as any
        // stored value is a String.
        return (String) getParam(context, key, "", bankName);
    }
    /**
     * 清空数据
     */
    public static void clearPreference(Context context) {
        // Clears the file that holds the device file name, so afterwards getBluethName returns its
        // default and the other accessors switch files; if both are wanted, run clearAllPreference
        // first, because it finds its file through this name.
        String bankName = "blueth_file_name";
        SharedPreferences sharedPreferences = context.getSharedPreferences(bankName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().commit();
    }

    public static void clearAllPreference(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(getBluethName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().commit();
    }

    public static void clearStorePreference(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("store_msg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().commit();
    }
    /**
     * 获得蓝牙文件名字
     */
    public static String getBluethName(Context context) {
        String bankName = "blueth_file_name";
        // Every accessor that takes its file from here does one extra preferences read per call,
        // and when no name was stored the empty default is passed on as the file name.
        return (String) getParam(context, "blueth_name", "", bankName);
    }
    /**
     * 获得闹钟的状态
     */
    public static String getAlarmStatus(Context context) {
        return (String) getParam(context, "alarm_status", "", getBluethName(context));
    }

    public static String getFenvetixAlarmStatus(Context context) {
        return (String) getParam(context, "fenvetix_alarm_status", "", getBluethName(context));
    }

    /**
     * 获得闹钟时间
     */
    public static String getAlarmTime(Context context) {
        return (String) getParam(context, "alarm_time", "", getBluethName(context));
    }

    public static String getlakalAlarmTime(Context context) {
        return (String) getParam(context, "fenvetix_alarm_time", "", getBluethName(context));
    }

    /**
     * 获得闹钟的周期
     */
    public static String getAlarmUnit(Context context, String key) {
        return (String) getParam(context, key, "", getBluethName(context));
    }

    /**
     * 设置闹钟的周期
     */
    public static void setAlarmUnit(Context context, String key) {
        // Writes an empty string under key instead of a value from the caller.
        setParam(context, key, "", getBluethName(context));
    }

    /**
     * 设置键值对数据
     */
    public static void setAlarmVal(Context context, String key, String value) {
        setParam(context, key, value, getBluethName(context));
    }

    /**
     * 保存蓝牙mac地址
     */
    public static void setBlueMacAddress(Context context, String key, String bluethName) {
        // The bluethName argument is the value stored under key, while the file still comes from
        // getBluethName.
        setParam(context, key, bluethName, getBluethName(context));
    }

    /**
     * 保存静坐数据K3的数据
     */
    public static void setK3ComData(Context context, String key, String sitComData) {
        setParam(context, key, sitComData, getBluethName(context));
    }

    /**
     * 获取静坐数据K3的数据
     */
    public static String getK3ComData(Context context, String key) {
        return (String) getParam(context, key, "", getBluethName(context));
    }

    /**
     * 获得蓝牙mac地址
     */
    public static String getBlueMacAddress(Context context) {
        return (String) getParam(context, "blueth_mac_address", "", getBluethName(context));
    }

    /**
     * 获得键值对数据
     */
    public static String getAlarmVal(Context context, String key) {
        return (String) getParam(context, key, "", getBluethName(context));
    }

    /**
     * 获得久坐状态
     */
    public static String getSitState(Context context) {
        return (String) getParam(context, "alarm_sit_status", "", getBluethName(context));
    }

    /**
     * 获得跑步的当前数据
     */
    public static String getCurrentData(Context context, String key) {
        // Reads an int with default 0 and turns it into text: a stored 1234 gives "1234" and a
        // missing key gives "0".
        return (String) String.valueOf(getParam(context, key, 0, getBluethName(context)));
    }

    /**
     * 睡眠信息获取
     */
    public static String getSleepData(Context context, String key) {
        return (String) getParam(context, key, "", getBluethName(context));
    }

    public static Integer getSleepVbat(Context context, String key) {
        // Expects an int value; a missing key gives 0 boxed as an Integer.
        return (Integer) getParam(context, key,0, getBluethName(context));
    }

    /**
     * 保存辣卡拉数据
     */
    public static void setFenveTixComData(Context context, String key, String fenveTixComData) {
        setParam(context, key, fenveTixComData, getBluethName(context));
    }
    /**
     * 获取辣卡拉数据的数据
     */
    public static String getFenveTixComData(Context context, String key) {
        return (String) getParam(context, key, "", getBluethName(context));
    }



    /*
    * 获取历史心率数据
    * */
    public static String getHisHeartData(Context context, String key) {
        return (String) getParam(context, key, "", getBluethName(context));
    }
}
