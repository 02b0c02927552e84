/*
 * Groups a device's three identity strings with five byte-valued settings. SpDataUtil writes an
 * instance to JSON with a default Gson under the device_param key and reads it back, so the field
 * names are the JSON keys. Renaming a field stops older saved data from filling it.
 */
package com.alneza.model;

/**
 * Strings start as null and bytes as 0. When Gson restores an instance, keys missing from the JSON
 * leave these defaults in place.
 */
public class DeviceParam {

    /**
     * 设备id
     */
    private String deviceID;
    /**
     * 控制器id
     */
    private String controllerID;
    /**
     * 司机id
     */
    private String driverID;

    /**
     * 倒车蜂鸣器
     */
    private byte backBeep;
    /**
     * 速度灵敏度
     */
    private byte speedSense;
    /**
     * 转向灵敏度
     */
    private byte turnSense;
    /**
     * yaw补偿
     */
    private byte yawCompensate;
    /**
     * 姿态校准
     */
    private byte postureCalibration;

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * No null or empty check; the ID is kept exactly as given.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getControllerID() {
        return controllerID;
    }

    public void setControllerID(String controllerID) {
        this.controllerID = controllerID;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public byte getBackBeep() {
        return backBeep;
    }

    public void setBackBeep(byte backBeep) {
        this.backBeep = backBeep;
    }

    public byte getSpeedSense() {
        return speedSense;
    }

    public void setSpeedSense(byte speedSense) {
        this.speedSense = speedSense;
    }

    public byte getTurnSense() {
        return turnSense;
    }

    public void setTurnSense(byte turnSense) {
        this.turnSense = turnSense;
    }

    public byte getYawCompensate() {
        return yawCompensate;
    }

    public void setYawCompensate(byte yawCompensate) {
        this.yawCompensate = yawCompensate;
    }

    public byte getPostureCalibration() {
        return postureCalibration;
    }

    public void setPostureCalibration(byte postureCalibration) {
        this.postureCalibration = postureCalibration;
    }
}
