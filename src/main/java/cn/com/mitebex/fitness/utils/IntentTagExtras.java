/*
 * Two distinct string constants that let a receiving screen tell which of two launch sources
 * started it.
 */
package cn.com.mitebex.fitness.utils;

/**
 * 从课程跳转到教练详情时使用的Intent标记
 */
public class IntentTagExtras {
    public static final String PCOURSETOCOACHDETAILTAG = "PTCTAG";
    public static final String GCOURSETOCOACHDETAILTAG = "CTCTAG";
}
