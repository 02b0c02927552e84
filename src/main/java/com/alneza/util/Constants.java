/*
 * Shared constants: a double-press exit window in milliseconds and the preference keys SpDataUtil
 * stores under.
 */
package com.alneza.util;

public class Constants {
    /**
     * 再点一次退出程序时间设置
     */
    public static final long WAIT_TIME = 2000L;
    /**
     * Unlike the other fields, this is mutable shared state; it starts at 0.
     */
    public static long TOUCH_TIME = 0;

    /**
     * 设置当前设备信息sp存储的key
     */
    public static final String nowDevice = "now_device";

    /**
     * 设置当前设备参数
     */
    public static final String deviceParam = "device_param";

    /**
     * 速度灯光
     */
    public static final String lampLight = "lampLight";

    /**
     * 速度蜂鸣器
     */
    public static final String beep = "beep";

    /**
     * 语言
     */
    public static final String language = "language";

}
