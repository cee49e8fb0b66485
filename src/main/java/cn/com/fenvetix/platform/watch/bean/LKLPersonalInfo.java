/*
 * Mutable bean of the wearer's profile, filled through setters after the no-argument constructor.
 */
package cn.com.fenvetix.platform.watch.bean;

/**
 * The wearer's data on the watch: height cm, weight kg, sex (0 male, 1 female), birthday
 * yyyyMMdd.
 */
public class LKLPersonalInfo {

    /**
     * The three int fields default to 0 until set, which for sex already reads as male; setters
     * accept any int without range checks.
     */
    private int height;
    private int weight;
    private int sex;
    private String birthday;

    public LKLPersonalInfo() {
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
