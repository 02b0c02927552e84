/*
 * Reacts to system Bluetooth broadcasts in two passes over the same intent. The first pass handles
 * adapter state changes. It logs each state, posts BULUETOOTH_OPEND through EventBusUtil when the
 * adapter is on, and relaunches the app when it is off. The second pass handles link-level events:
 * a connect is logged with the device name. A disconnect opens StartSearchActivity in a new task
 * and posts the string "bluetoothDisconnectFinish" on the default EventBus.
 */
package com.alneza.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ld.cool_library.util.Ts;
import com.ld.cool_library.util.event.EventBusUtil;
import com.alneza.activity.StartSearchActivity;

import org.greenrobot.eventbus.EventBus;

public class BlueToothBroadReceiver extends BroadcastReceiver {

    //定义DEFAULT_VALUE_BULUETOOTH的值为“1000”，表示蓝牙的默认值为"1000"。
    public static int DEFAULT_VALUE_BULUETOOTH = 1000;
    //定义BULUETOOTH_OPEND的值为“1001”，表示蓝牙已打开。
    public static int BULUETOOTH_OPEND = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // If EXTRA_STATE is missing, the fallback 1000 matches none of the adapter states, so
            // control reaches default and shows the unknown-state toast.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, DEFAULT_VALUE_BULUETOOTH);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.d("BlueToothConnect", "BroadcastReceiver正在打开蓝牙");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.d("BlueToothConnect", "BroadcastReceiver蓝牙已打开");
                    // Listeners get the receiver's own code 1001, not BluetoothAdapter.STATE_ON,
                    // so they must compare against BULUETOOTH_OPEND.
                    EventBusUtil.sendModel(BULUETOOTH_OPEND);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.d("BlueToothConnect", "BroadcastReceiver正在关闭蓝牙");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    Log.d("BlueToothConnect", "BroadcastReceiver蓝牙已关闭");

                    //调用AppUtils的Utils类重新启动应用程序
                    AppUtils.relaunchApp();
                    break;
                default:
                    Ts.show("未知状态");
                    Log.d("BlueToothConnect", "未知状态");
            }
        }

        // This second pass runs for every action, state changes included. For those, the switch
        // below matches nothing and only the log line runs. The earlier equals call tolerates a
        // null action because it is called on the constant.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (action == null) {
            return;
        }
        Log.i("wwwwwwww", "onReceive: " + action);
        switch (action) {
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                LogUtils.d("蓝牙已连接：" + device.getName());
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                //断开蓝牙回到开始运行页面
                Intent startIntent = new Intent(context, StartSearchActivity.class);
                // A receiver's Context is not an Activity, so starting an activity from here needs
                // the new-task flag.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);

                // Posted after the activity is started; subscribers must match this exact string.
                EventBus.getDefault().post("bluetoothDisconnectFinish");
                LogUtils.d("蓝牙已断开：" + device.getName());
                break;
        }
    }
}
