package com.alneza.model;

import java.io.Serializable;

/**
 * A Bluetooth device in a list: name, address and whether its row is the one being connected.
 */
public class DeviceBean implements Serializable {
    private String deviceName;
    private String address;
    private boolean check;

    public DeviceBean(String deviceName, String address) {
        this.deviceName = deviceName;
        this.address = address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAddress() {
        return address;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
