/*
 * Handles link-level connect and disconnect broadcasts. A connect is only logged, while a
 * disconnect shows a toast and relaunches the whole app. Adapter on and off states are not handled
 * here.
 */
package com.alneza.service;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.ld.cool_library.util.Ts;

public class BlueToothConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        // Any action other than the two ACL events passes through without effect.
        switch (action) {
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                Log.d("BlueToothConnect", "BroadcastReceiver蓝牙已连接："+device.getName());
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:

                //断开蓝牙后重新启动应用
                Ts.show("设备断开连接");
                AppUtils.relaunchApp();

                // Logged only after relaunchApp returns.
                Log.d("BlueToothConnect", "BroadcastReceiver蓝牙已断开："+device.getName());
                break;
        }

    }
}
