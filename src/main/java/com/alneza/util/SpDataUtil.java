/*
 * Stores the current device, its parameters and three int settings in the default SPUtils
 * preferences, under the keys in Constants. The two objects are stored as JSON through Gson.
 * getDevice and getDeviceParam return null when the stored string is empty or absent, which is the
 * state removeDevice leaves. Saving a null object stores Gson's text for null rather than an empty
 * string.
 */
package com.alneza.util;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.alneza.model.DeviceBean;
import com.alneza.model.DeviceParam;

public class SpDataUtil {

    public static void setDevice(DeviceBean  device){
        String json = new Gson().toJson(device);
        SPUtils.getInstance().put(Constants.nowDevice,json);
    }


    public static void removeDevice(){
        // Writes empty strings rather than removing the keys, which the getters treat the same as
        // missing. Language, lamp and beep settings are left as they are.
        SPUtils.getInstance().put(Constants.nowDevice,"");
        SPUtils.getInstance().put(Constants.deviceParam,"");
    }
    /**
     * 获取当前设备信息
     * @return
     */
    public static DeviceBean getDevice(){
        String json = SPUtils.getInstance().getString(Constants.nowDevice,"");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // Builds a new Gson on each call; malformed stored JSON makes fromJson throw instead of
        // returning null.
        return new Gson().fromJson(json,DeviceBean.class);
    }


    public static void setDeviceParam(DeviceParam deviceParam){
        String json = new Gson().toJson(deviceParam);
        SPUtils.getInstance().put(Constants.deviceParam,json);

    }

    /**
     * 获取当前设备参数
     * @return
     */
    public static DeviceParam getDeviceParam(){
        String json = SPUtils.getInstance().getString(Constants.deviceParam,"");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json,DeviceParam.class);
    }


    public static void setLampLight(int type) {
        SPUtils.getInstance().put(Constants.lampLight,type);
    }

    public static int getLampLight() {
        // Reads 0 (off) when nothing has been saved yet, like getLanguage.
        return SPUtils.getInstance().getInt(Constants.lampLight,0);
    }

    public static void setBeep(int type) {
        SPUtils.getInstance().put(Constants.beep,type);
    }

    /**
     * Reads 0 when nothing is saved, like the other int settings.
     */
    public static int getBeep() {
        return SPUtils.getInstance().getInt(Constants.beep,0);
    }

    public static void setLanguage(int type) {
        SPUtils.getInstance().put(Constants.language,type);
    }

    public static int getLanguage() {
        return SPUtils.getInstance().getInt(Constants.language,0);
    }

}
