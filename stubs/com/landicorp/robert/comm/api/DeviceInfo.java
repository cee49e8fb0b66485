// Stand-in for the Landi comm library's device address holder (outside code, not on Maven Central).
package com.landicorp.robert.comm.api;

public class DeviceInfo {

    private String identifier;
    private String name;
    private CommunicationManagerBase.DeviceCommunicationChannel devChannel;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CommunicationManagerBase.DeviceCommunicationChannel getDevChannel() {
        return devChannel;
    }

    public void setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel devChannel) {
        this.devChannel = devChannel;
    }
}
