/*
 * Holds one band's name and MAC address with plain getters and setters.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 搜索或连接过的手环(名称和MAC地址), 以列表存在HISTORYLIST里
 */
public class DeviceEntity {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
