/*
 * Formats numeric text from the server to two decimal places and falls back to the input whenever
 * it cannot be parsed.
 */
package cn.com.mitebex.fitness.net;

import java.text.DecimalFormat;

/**
 * 服务器返回的数值的显示格式.
 */
public class CommonUtil {

    /** 数字串保留两位小数, 例如 "12.5" 得 "12.50"; 不是数字的原样返回. */
    public static String persistTwo(String value) {
        // DecimalFormat uses the default locale and HALF_EVEN rounding, so "7" gives "7.00" and
        // "3.14159" gives "3.14".
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            return value;
        }
    }
}
