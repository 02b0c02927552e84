/*
 * Closes the link to the saved current device, rebuilt as a BTRobot from its stored name and
 * address. Nothing happens if any of them is missing.
 */
package com.alneza.util;

import com.dravitro.bluetooth.bean.BTRobot;
import com.alneza.base.ZbApplication;

public class DeviceUtil {

    public static void closeDevice(){
        if (SpDataUtil.getDevice() != null && SpDataUtil.getDevice().getDeviceName() != null && SpDataUtil.getDevice().getAddress() != null) {
            BTRobot btRobot = new BTRobot(SpDataUtil.getDevice().getDeviceName(), SpDataUtil.getDevice().getAddress());
            ZbApplication.getInstance().getManager().close(btRobot);
        }
    }
}
