/*
 * Plain holder for an area entry's id and city_name, with getters and setters and no logic.
 */
package cn.com.mitebex.fitness.tabme;

/**
 * 省、市（assets/area.json 的一项）：编号与名称
 */
public class Cityinfo {
    private String id;
    private String city_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
