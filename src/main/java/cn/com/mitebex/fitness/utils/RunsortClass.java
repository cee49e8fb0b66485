/*
 * Orders cardio entries from the latest workout time to the earliest by comparing f2 against f1;
 * any element that is not a CardiosEntity throws ClassCastException.
 */
package cn.com.mitebex.fitness.utils;

import cn.com.mitebex.fitness.response.CardioResponse;

import java.util.Comparator;

public class RunsortClass implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {

        CardioResponse.CardiosEntity f1 = (CardioResponse.CardiosEntity) o1;
        CardioResponse.CardiosEntity f2 = (CardioResponse.CardiosEntity) o2;

        int index = f2.getWorkoutTime().compareTo(f1.getWorkoutTime());// 时间从大到小
        return index;
    }
}
