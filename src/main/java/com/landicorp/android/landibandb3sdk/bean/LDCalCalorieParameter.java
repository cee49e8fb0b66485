/*
 * Plain mutable holder for the inputs of a calorie calculation: sex, height, weight, age and
 * separate run and walk step counts. Nothing here checks ranges or units, and every field stays
 * false or 0 until it is set.
 */
package com.landicorp.android.landibandb3sdk.bean;

/**
 * Inputs of the band's calorie formula.
 */
public class LDCalCalorieParameter {

    private boolean female;
    private int height;
    private int weight;
    private int age;
    /**
     * Running and walking steps are held as two separate counts, not as one total.
     */
    private int runsteps;
    private int walksteps;

    public boolean isFemale() {
        return female;
    }

    public void setFemale(boolean female) {
        this.female = female;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRunsteps() {
        return runsteps;
    }

    public void setRunsteps(int runsteps) {
        this.runsteps = runsteps;
    }

    public int getWalksteps() {
        return walksteps;
    }

    public void setWalksteps(int walksteps) {
        this.walksteps = walksteps;
    }
}
