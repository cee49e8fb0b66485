/*
 * Holds one set's weight and repetition count as Strings for display.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 综合力量详情里每组的重量和次数
 */
public class WeightList {
    /**
     * Both values are Strings with no unit or range check.
     */
    private String weight;
    private String times;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
