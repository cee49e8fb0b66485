/*
 * Estimates distance and calories from a step count, reading step length, weight and a "running"
 * mode value from the SettingSP preferences on every call.
 */
package com.yc.peddemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StepCalculator {

    private final double runningFactor = 1.036;
    private final double walkingFactor = 0.708;

    private SharedPreferences preferences;


    public StepCalculator(Context context){
        preferences = context.getSharedPreferences(GlobalVariable.SettingSP, 0);
    }

    /* 根据步数来计算总路程*/

    public float calculateDistance(int steps) {
        /*步长*/
        String length = preferences.getString(GlobalVariable.PERSONAGE_STEP_LENGTH, "70");
        // A non-numeric stored length makes Float.valueOf throw NumberFormatException. With the
        // default 70, 10000 steps give 10000 * 70 / 100000 = 7.0.
        float floatLength = Float.valueOf(length.trim());
        /*距离 = 步数 * 步长 / 100000*/
        return steps * floatLength / 100000.0f;

    }
    /*计算卡路里*/
    public int calculateCalories(int steps) {
        /*步长*/
        String step_length = preferences.getString(GlobalVariable.PERSONAGE_STEP_LENGTH, "70");
        float step_length_f = Float.valueOf(step_length.trim());

        /*体重*/
        String weight = preferences.getString(GlobalVariable.PERSONAGE_WEIGHT, "60");
        float weight_f = Float.valueOf(weight.trim());

        /*24为跑步，其它按走路计算*/
        float work = preferences.getFloat("running", 19);
        // Running applies only when the stored float is exactly 24; the default 19 selects
        // walking.
        double kway = work == 24 ? runningFactor : walkingFactor;
        // The defaults give 60 * 0.708 * 70 * 10000 / 100000 = 297.36, which the int cast
        // truncates to 297.
        double kkay = weight_f * kway * step_length_f * steps / 100000.0;

        return (int) kkay;
    }
}
