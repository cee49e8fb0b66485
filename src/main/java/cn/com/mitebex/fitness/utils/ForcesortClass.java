/*
 * Orders ForceResponse strength entries by workout time, larger values first, for use with a sort
 * call.
 */
package cn.com.mitebex.fitness.utils;

import cn.com.mitebex.fitness.response.ForceResponse;

import java.util.Comparator;

public class ForcesortClass implements Comparator {//体能排序类
    @Override
    public int compare(Object o, Object t1) {
        ForceResponse.StrengthsEntity student1 = (ForceResponse.StrengthsEntity) o;
        ForceResponse.StrengthsEntity student2 = (ForceResponse.StrengthsEntity) t1;

        // The arguments are swapped in compareTo to reverse the natural order; an element of any
        // other type throws ClassCastException.
        return student2.getWorkoutTime().compareTo(student1.getWorkoutTime());
    }
}
