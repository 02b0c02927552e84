/*
 * Holds one set of control values as a plain mutable bean: two float coordinates plus one byte for
 * each switch or setting, each read and written through its own getter and setter. Nothing here
 * validates, clamps or links the values. Each field keeps exactly what was last set, and a fresh
 * instance reads 0 or 0.0 until set. Five settings share names with DeviceParam fields, but
 * neither class refers to the other, so copying between them is up to callers.
 */
package com.alneza.model;

/**
 * There is no explicit constructor, so values are set field by field. Without its own equals or
 * hashCode, two instances holding the same values still compare unequal.
 */
public class DeviceControl {

    /**
     * 坐标x；
     */
    private float coordinateX;

    /**
     * 坐标y；
     */
    private float coordinateY;

    /**
     * 档位
     */
    private byte speedGear;

    //打灯
    private byte lampLight;

    //蜂鸣器
    private byte beep;

    //关机
    private byte shutdown;

    //折叠
    private byte fold;

    //起身
    private byte getup;

    //躺平
    private byte lazyback;

    //踏板
    private byte pedal;

    //座椅
    private byte seat;

    //左转向灯
    private byte leftTurnLight;

    //右转向灯
    private byte rightTurnLight;

    //双闪警示灯
    private byte cautionLight;

    //FM开关
    private byte fmSwitch;

    //FM频率调节
    private byte fmTuning;

    //倒车蜂鸣器
    private byte backbeep;

    //速度感应
    private byte speedSense;

    //转向感应
    private byte turnSense;

    //yaw补偿
    private byte yawCompensate;

    //姿态校准
    private byte postureCalibration;

    public float getCoordinateX() {
        return coordinateX;
    }

    /**
     * Any float is stored as is, including negatives, NaN and infinities; no range is enforced.
     */
    public void setCoordinateX(float coordinateX) {
        this.coordinateX = coordinateX;
    }

    public float getCoordinateY() {
        return coordinateY;
    }

    /**
     * Independent of the x coordinate; setting one never changes the other.
     */
    public void setCoordinateY(float coordinateY) {
        this.coordinateY = coordinateY;
    }

    public byte getSpeedGear() {
        return speedGear;
    }

    /**
     * The gear is a signed byte, so callers holding an int must cast it, and values above 127
     * wrap: (byte) 200 reads back as -56.
     */
    public void setSpeedGear(byte speedGear) {
        this.speedGear = speedGear;
    }

    public byte getLampLight() {
        return lampLight;
    }

    /**
     * Any of the 256 byte values is accepted; the meaning of each value is not defined in this
     * class.
     */
    public void setLampLight(byte lampLight) {
        this.lampLight = lampLight;
    }

    public byte getBeep() {
        return beep;
    }

    public void setBeep(byte beep) {
        this.beep = beep;
    }

    public byte getShutdown() {
        return shutdown;
    }

    /**
     * Only changes the field; the setter itself sends or triggers nothing.
     */
    public void setShutdown(byte shutdown) {
        this.shutdown = shutdown;
    }

    public byte getFold() {
        return fold;
    }

    public void setFold(byte fold) {
        this.fold = fold;
    }

    public byte getGetup() {
        return getup;
    }

    public void setGetup(byte getup) {
        this.getup = getup;
    }

    public byte getLazyback() {
        return lazyback;
    }

    public void setLazyback(byte lazyback) {
        this.lazyback = lazyback;
    }

    public byte getPedal() {
        return pedal;
    }

    public void setPedal(byte pedal) {
        this.pedal = pedal;
    }

    public byte getSeat() {
        return seat;
    }

    public void setSeat(byte seat) {
        this.seat = seat;
    }

    public byte getLeftTurnLight() {
        return leftTurnLight;
    }

    public void setLeftTurnLight(byte leftTurnLight) {
        this.leftTurnLight = leftTurnLight;
    }

    public byte getRightTurnLight() {
        return rightTurnLight;
    }

    public void setRightTurnLight(byte rightTurnLight) {
        this.rightTurnLight = rightTurnLight;
    }

    public byte getCautionLight() {
        return cautionLight;
    }

    public void setCautionLight(byte cautionLight) {
        this.cautionLight = cautionLight;
    }

    public byte getFmSwitch() {
        return fmSwitch;
    }

    public void setFmSwitch(byte fmSwitch) {
        this.fmSwitch = fmSwitch;
    }

    public byte getFmTuning() {
        return fmTuning;
    }

    /**
     * Kept as one signed byte, so a tuning value must fit in -128 to 127; no conversion is done
     * here.
     */
    public void setFmTuning(byte fmTuning) {
        this.fmTuning = fmTuning;
    }

    public byte getBackbeep() {
        return backbeep;
    }

    /**
     * Spelled with a lower-case b, unlike DeviceParam.setBackBeep, so name-based mapping such as
     * Gson treats the two as different properties.
     */
    public void setBackbeep(byte backbeep) {
        this.backbeep = backbeep;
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

    /**
     * Same name and byte type as in DeviceParam, so values copy across without a cast.
     */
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
