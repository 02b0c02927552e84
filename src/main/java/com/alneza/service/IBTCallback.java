package com.alneza.service;

import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;

/**
 * Callbacks from the Bluetooth layer: scan results, connection state changes, command replies, and
 * decode or check errors, each delivered as its own bean.
 */
public interface IBTCallback {

    /**
     * 扫描回调
     * @param discovery
     */
    void onDiscovery(BTDiscovery discovery);

    /**
     * 状态回调
     * 蓝牙状态发生变化时回调
     */
    void onConnection(BTConnection connection);

    /**
     * 响应回调
     * 上层命令发送到蓝牙设备后回调
     * @param response
     */
    void onResponse(BTResponse response);

    /**
     * 异常回调
     * 对于编解码错误、数据接收错误、检验错误等，回调
     * @param error
     */
    void onError(BTError error);
}
