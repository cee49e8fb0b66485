/*
 * Static helpers for an Android fitness app: version lookup, dp conversion, toasts, storage and
 * string checks, request signing, exercise and metabolism estimates, and object-to-map conversion.
 * The estimates chain together: Calorie takes its heart rate from the private HeartRate formula,
 * and CalorieOfWeek can then scale a calorie figure by weekly exercise frequency. getSign joins
 * filtered parameters in case-insensitive order, appends public_key and hashes through MD5.
 * Json2Map builds on Object2Json, and cutNumberForStr builds on isNum.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 工具类
 */

public class ToolBox {

    //1.获取版本
    //2.Toast简单弹框
    //3.def判断内存是否有SD卡
    //4.def判断是否是空
    //5.def 接入公钥
    //7.def根据心跳速率读取有氧运动区间
    //8.def根据体重、骑行时间算总消耗热量 basic方法
    //9.def根据每周运动次数算消耗
    //10.def根据身高体重算BMI
    //11.def根据性别、年龄、身高、体重算基础代谢
    //12.def像Json的转变
    //13.def根据一个对象返回对象的Map
    //14.def 根据对象转字符串

    public static Context context;

    /**
     * Appended by getSign as the trailing key= pair, so changing it changes every signature
     * produced.
     */
    public static final String public_key = "YOUR_API_KEY";
    //1.获取版本
    public static String GetVersion(Context context) {

       // Falls back to "Unknown" only when the package manager cannot find this app's own package.
       try {
           return context.getPackageManager().getPackageInfo(
                   context.getPackageName(), 0).versionName;
       }catch (PackageManager.NameNotFoundException e){
           return "Unknown";
       }
   }

    /**
     * dip转换成为px
     *
     * @param context 上下文
     * @param dpValue dip值
     * @return px的int值
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to nearest: 10.2 dp at density
        // 2.0 gives 20.4 + 0.5 = 20.9, cast to 20.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    //2.Toast简单弹框
    public static void showToast(Context context,String str){
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
    /**
     * In this overload the int is a string resource id, not a number to display.
     */
    public static void showToast(Context context,int str){
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    //3.def判断内存是否有SD卡
    public static boolean isSDcard(){
        // Only the fully mounted state counts; read-only or absent storage gives false.
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }

    }

    //4.def判断是否是空
    public static boolean isEmpty(String string) {
        if (string == null) {
            return true;
        }
        if (string.length() == 0) {
            return true;
        }
        // Strings of only whitespace also count as empty.
        return string.trim().length() == 0;
    }

    //5.def 生成sign
    public static String getSign(Map<String, ?> params) {
        // Example: {b=2, a=1, sign=x, c=""} keeps "a=1&" and "b=2&", sorts them, hashes
        // "a=1&b=2&key=" plus public_key, and returns the hash upper-cased.
        List<String> list = new ArrayList<String>();

        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            // Entries whose value is an empty string are skipped, and so are "sign" and
            // "sign_type" in any case. Keys must be Strings or the cast throws.
            if (!"".equals(e.getValue()) && !((String) e.getKey()).equalsIgnoreCase("sign")
                    && !((String) e.getKey()).equalsIgnoreCase("sign_type")
                    && !((String) e.getKey()).equals("sign_type")) {
                list.add((String) e.getKey() + "=" + e.getValue() + "&");
            }
        }
        int size = list.size();
        String[] arrayToSort = list.toArray(new String[size]);
        // Each entry starts with its key, so sorting the whole "k=v&" strings orders the pairs by
        // key, ignoring case.
        Arrays.sort(arrayToSort, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(arrayToSort[i]);
        }
        String result = sb.toString() + "key=" + public_key;
        result = MD5.MD5Encode(result);
        return result.toUpperCase();
    }

    //7.def根据心跳速率读取有氧运动区间——公式
    private static double HeartRate(int type, int age) {
        // Scales an estimated maximum heart rate, 206.9 − 0.67 × age, by an intensity fraction:
        // types 0–5 step from 0.4 to 0.9, type 6 uses 0.5 like type 1, and any other type returns
        // 0.0. Age 30, type 3: (206.9 − 20.1) × 0.7 = 130.76.
        double heart_rate = 0.0;
        switch (type) {
            case 0:
                heart_rate = (206.9 - 0.67 * age) * 0.4;
                break;
            case 1:
                heart_rate = (206.9 - 0.67 * age) * 0.5;
                break;
            case 2:
                heart_rate = (206.9 - 0.67 * age) * 0.6;
                break;
            case 3:
                heart_rate = (206.9 - 0.67 * age) * 0.7;
                break;
            case 4:
                heart_rate = (206.9 - 0.67 * age) * 0.8;
                break;
            case 5:
                heart_rate = (206.9 - 0.67 * age) * 0.9;
                break;
            case 6:
                heart_rate = (206.9 - 0.67 * age) * 0.5;
                break;
        }
        return heart_rate;
    }

    //8.def根据体重、骑行时间 basic方法
    public static int Calorie(String sex, int age, float weight, int riding_time) {
        double basic = 0;
        //骑车心率
        int sportHeart = 3;
        // Riding is assumed at type 3, the 0.7 intensity.
        double HeartRate = HeartRate(sportHeart, age);
        //男
        if (!isEmpty(sex) && sex.equals("\u7537")) {
            // Example for this branch with age 30, weight 70, riding_time 60: heart rate 130.76,
            // bracket 6.051 + 6.3252 + 82.4965 − 55.0969 ≈ 39.776, × 60 / 4.18 ≈ 570.9, returned
            // as 570.
            basic = (0.2017 * age + 0.09036 * weight + 0.6309 * HeartRate - 55.0969) * riding_time / 4.18;
            //女
        } else if (!isEmpty(sex) && sex.equals("\u5973")) {
            basic = (0.074 * age + 0.05741 * weight + 0.4472 * HeartRate - 20.4022) * riding_time / 4.18;
        }
        Log.e("Calorie", "Calorie: -->" + (0.074 * age + 0.05741 * weight + 0.4472 * HeartRate - 20.4022) * riding_time / 4.18);
        // A sex matching neither string leaves basic at 0; the cast truncates toward zero, and a
        // negative bracket gives a negative result.
        return (int) basic;
    }

    //9.def根据每周运动次数算消耗
    public static int CalorieOfWeek(int calorie, int weekTime) {
        // weekTime picks a multiplier: 0 → 1.15, 1 → 1.3, 2–3 → 1.4, 4–5 → 1.6, 6 and up → 1.8; a
        // negative weekTime matches no branch and returns 0. Example: 1000 with weekTime 4 gives
        // 1600.
        int Calorie = 0;
        if (weekTime == 0) {
            Calorie = (int) (calorie * 1.15);
        } else if (weekTime == 1) {
            Calorie = (int) (calorie * 1.3);
        } else if (weekTime > 1 && weekTime < 4) {
            Calorie = (int) (calorie * 1.4);
        } else if (weekTime > 3 && weekTime < 6) {
            Calorie = (int) (calorie * 1.6);
        } else if (weekTime >= 6) {
            Calorie = (int) (calorie * 1.8);
        }
        return Calorie;
    }

    //10.def根据身高体重算BMI
    public static String BMI(float weight, int stature) {
        // stature is divided by 100 before squaring, so 170 becomes 1.7. Example: 80 and 170 give
        // 80 / 2.89 ≈ 27.68, truncated to 27, so the first message. A stature of 0 gives Infinity,
        // which casts to Integer.MAX_VALUE and selects the last message.
        double BMI = weight / Math.pow(stature / 100.0, 2);
        int bmi = (int) BMI;
        String result = "";
        // The three ranges cover every int, so one message is always returned; a truncated 27.9
        // still counts as under 28.
        if (bmi < 28) {
            result = "\u5efa\u8bae\u60a8\u4fdd\u6301\u5f53\u524d\u5f3a\u5ea6\u7684\u8fd0\u52a8";
        } else if (bmi >= 28 && bmi <= 32) {
            result = "\u5efa\u8bae\u5c1d\u8bd5\u5f3a\u5ea6\u66f4\u5927\u7684\u8fd0\u52a8";
        } else if (bmi > 32) {
            result = "\u5efa\u8bae\u60a8\u8bf7\u4e00\u540d\u79c1\u6559\u4e3a\u60a8\u5b9a\u505a\u5065\u8eab\u8ba1\u5212";
        }
        return result;
    }

    //11.def根据性别、年龄、身高、体重算基础代谢
    public static int BasicMetabolism(String sex, int age, int stature, float weight) {
        Log.e("BasicMetabolism", "BasicMetabolism: age-->" + age + ",stature->" + stature + ",weight->" + weight);
        int basic;
        // Every sex other than the one matched here takes the second formula. Example in that
        // branch: weight 60, stature 170, age 30 gives 661 + 576 + 292.4 − 141 = 1388.4, returned
        // as 1388.
        if (!StringUtil.isEmpty(sex) && sex.equals("\u7537")) {
            basic = (int) (67 + (13.73 * weight) + (5 * stature) - (6.9 * age));
        } else {
            basic = (int) (661 + (9.6 * weight) + (1.72 * stature) - (4.7 * age));
        }
        Log.e("BasicMetabolism", "BasicMetabolism: -->" + basic);
        return basic;
    }

    //12.def像Json的转变
    public static String Object2Json(Object o) {
        String result = "";
        Gson gson = new Gson();
        result = gson.toJson(o);
        return result;
    }

    //13.def根据一个对象返回对象的Map
    public static Map<String, Object> Json2Map(Object o) {
        // Round-trips through Gson JSON text so org.json can enumerate the fields; nested objects
        // and arrays stay as JSONObject or JSONArray values rather than maps.
        String result = Object2Json(o);
        if (isEmpty(result)) return null;
        try {
            JSONObject jo = null;
            jo = new JSONObject(result);
            Iterator jsonKeys = jo.keys();
            Map<String, Object> dataMap = new HashMap<>();
            while (jsonKeys.hasNext()) {
                String jsonKey = (String) jsonKeys.next();
                Object jsonValue = jo.get(jsonKey);
                dataMap.put(jsonKey, jsonValue);
            }
            return dataMap;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when the JSON is not an object, such as a serialized list or number,
            // because the JSONObject constructor throws.
            Logger.e("error", e.toString());
        }
        return null;
    }

    public static String chinaToUnicode(String cn) {
        String as[] = new String[cn.length()];
        String s1 = "";
        for (int i = 0; i < cn.length(); i++) {
            char c = cn.charAt(i);
            if ((c >= 0x4E00) && (c <= 171941)) {
                as[i] = Integer.toHexString(c);
                s1 = s1 + "\\u" + as[i];
            } else {
                s1 += cn.charAt(i);
            }
        }
        return s1;
    }

    //18.转换身高
    public static float strToFloat(String height) {
        // Non-numeric text still throws NumberFormatException from parseFloat.
        if (StringUtil.isEmpty(height))
            return 0;
        return Float.parseFloat(height);
    }

    /**
     * @param phoneNumber 电话号码
     * @return Regular
     * 2.判断手机号码
     */
    public static boolean isMobileNO(String phoneNumber) {
        boolean Regular = false;
        // Only the length is checked: any 11-character string, digits or not, passes, and a null
        // argument throws.
        if (phoneNumber.length() == 11) {
            Regular = true;
        } else {
            Regular = false;
        }
        return Regular;
    }

    public static int cutNumberForStr(String str) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String tmp = m.replaceAll("");
        tmp = tmp.trim();
        // All non-digits are removed first, so "a1b2" gives 12. A string with no digits leaves "",
        // which returns -1. More than nine or ten digits can overflow
        // parseInt.
        if (!tmp.isEmpty() && isNum(tmp)) {
            return Integer.parseInt(tmp);
        } else {
            return -1;
        }
    }

    /**
	 * 判断字符串是否为数字0-9组成
	 * @param str
	 * @return
	 */
	public static boolean isNum(String str) {
		// The * quantifier lets the empty string match, so isNum("") is true; cutNumberForStr
		// checks emptiness first.
		Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式
		Matcher isNum = pattern.matcher(str);
        return isNum.matches();

    }

    /**
     * 将数字字符串从右往左每三位插入逗号分隔
     *
     * @param inum
     * @return
     */
    public static String placeholderTransform(String inum) {

        String aasReverse = "";
        aasReverse = new StringBuilder(inum).reverse().toString();
        String repStr = "";
        int len = aasReverse.length();
        // Walks the reversed string in groups of three, adding a comma after each full group that
        // has more characters after it; the last group takes the remainder and ends the loop.
        // Example "1234567": reversed "7654321" yields "765,432,1", reversed back to "1,234,567".
        for (int i = 0; i < len; i++) {
            if (!(len > (3 * (i + 1)))) {
                repStr += aasReverse.substring(3 * i, aasReverse.length());
                break;
            } else {
                int endNumber = 3 * (i + 1);
                repStr += aasReverse.substring(3 * i, endNumber) + ",";
            }
        }
        if (repStr.endsWith(",")) {
            repStr = repStr.substring(0, repStr.length() - 1);
        }
        // Reversing again restores the digit order; an empty input skips the loop and returns
        // empty.
        repStr = new StringBuilder(repStr).reverse().toString();
        return repStr;
    }

}
