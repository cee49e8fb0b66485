/*
 * One ranking entry: user name, store, calorie value, avatar address and sex, all held as strings
 * with plain accessors.
 */
package cn.com.mitebex.fitness.response;

/**
 * 排名的一项
 */
public class rankingMode {
    private String username;
    private String store;
    /**
     * Calorie is text, so ordering entries by it needs a numeric parse.
     */
    private String calorie;
    private String headurl;
    private String sex;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
