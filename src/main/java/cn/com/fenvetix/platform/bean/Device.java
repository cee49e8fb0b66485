/*
 * A mutable holder for a band's name and address. Both are null until set, and
 * WatchControllerManager.connectDevice copies them into its connect parameters.
 */
package cn.com.fenvetix.platform.bean;

/**
 * A watch/band to connect to: its Bluetooth name and address.
 */
public class Device {

    private String name;
    private String address;

    public Device() {
    }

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
