/*
 * Describes one aerobic exercise record in a list, with summary values for display and the keys
 * needed to fetch that record's details.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 有氧运动记录的一项; id和type用来查详情
 */
public class RunningDatas {
    private String id;
    /**
     * An int, unlike the String id; both values are passed on as they are.
     */
    private int type;
    private String date;
    /**
     * A String here, while RunningDetail.DataBean keeps distance as a float, so the list and
     * detail views can show the same value differently.
     */
    private String distance;
    private String time;
    /**
     * date, time and calorie are plain Strings shown as received.
     */
    private String calorie;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }
}
