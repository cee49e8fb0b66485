/*
 * Checks strings for blank content, rounds numbers to one decimal, and builds styled text. In
 * handleStyle and setThreeTextSize, text parts are joined into one string, and each part's
 * character range gets its own size span, measured in sp, and in handleStyle a color span as well.
 * The part ranges follow each other without gaps, so every character receives exactly one style.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;

/**
 * 字符串工具: 判空, 保留小数, 分段字号与颜色.
 */
public class StringUtil {

    /** null 或空白串. */
    public static boolean isEmpty(String str) {
        // trim removes leading and trailing characters up to and including space, so a string of
        // only spaces or tabs counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /** 保留一位小数(四舍五入). */
    public static String persistOne(double value) {
        // The value goes through its decimal string so it rounds the way it reads. For example,
        // 0.15 becomes "0.2", whereas the exact binary value of 0.15 is just below it and would
        // round to 0.1.
        return new BigDecimal(String.valueOf(value)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** first 与 second 连成一串, 各用自己的字号(sp)和颜色(资源 id). */
    public static SpannableStringBuilder handleStyle(Context context, String first, String second,
                                                     int size1, int size2, int color1, int color2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(first + second);
        // For example, first "12" and second "km" style characters 0 to 2 with size1 and color1,
        // and characters 2 to 4 with size2 and color2.
        style(context, builder, 0, first.length(), size1, color1);
        style(context, builder, first.length(), builder.length(), size2, color2);
        return builder;
    }

    /** 三段文字各用自己的字号(sp). */
    public static SpannableString setThreeTextSize(Context context, String a, String b, String c,
                                                   int s1, int s2, int s3) {
        SpannableString text = new SpannableString(a + b + c);
        text.setSpan(new AbsoluteSizeSpan(s1, true), 0, a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each span starts where the previous part ended, so a = "1", b = "23", c = "4" gives the
        // ranges 0 to 1, 1 to 3 and 3 to 4.
        text.setSpan(new AbsoluteSizeSpan(s2, true), a.length(), a.length() + b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(s3, true), a.length() + b.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private static void style(Context context, SpannableStringBuilder builder, int start, int end, int size, int color) {
        // The true flag makes size a dp value, so it scales with screen density. Exclusive bounds
        // keep text inserted at either edge unstyled.
        builder.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // color is a resource id and is resolved to a color value here.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
