/*
 * Process-wide application object that owns the single SportBluetoothManager and relays its events
 * to whichever IBTCallback is registered. In onCreate it publishes itself through getInstance and
 * gives the manager a Handler before initialising it. It also registers two receivers for adapter
 * state and ACL connect or disconnect broadcasts. The manager's messages reach handleMessage,
 * which picks the event by msg.what and casts msg.obj to the matching bean before forwarding it.
 * Only one callback is held at a time, and events arriving while it is null are dropped.
 */
package com.alneza.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.multidex.MultiDex;

import com.example.cool_core.config.CoolViewConfig;
import com.ld.cool_library.base.BaseCoolApplication;
import com.dravitro.bluetooth.SportBluetoothManager;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.alneza.R;
import com.alneza.service.BlueToothBroadReceiver;
import com.alneza.service.BlueToothConnectReceiver;
import com.alneza.service.IBTCallback;

public class ZbApplication extends BaseCoolApplication {


    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static ZbApplication instance;
    private SportBluetoothManager manager = new SportBluetoothManager();
    /**
     * Single listener slot; each setBTCallback call replaces it.
     */
    private IBTCallback callback;
    BlueToothBroadReceiver blueToothBroadReceiver;
    BlueToothConnectReceiver blueToothConnectReceiver;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the application, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast unchecked, so each what value must arrive with the bean type of its
            // case; other what values are ignored.
            switch (msg.what) {
                case BTResponse.MSG_WHAT://设备返回来的数据
                    if (callback != null) {
                        callback.onResponse((BTResponse) msg.obj);
                    }
                    break;
                case BTConnection.MSG_WHAT://连接状态的改变
                    if (callback != null) {
                        callback.onConnection((BTConnection) msg.obj);
                    }
                    break;
                case BTError.MSG_WAHT://发生错误
                    if (callback != null) {
                        callback.onError((BTError) msg.obj);
                    }
                    break;
                case BTDiscovery.MSG_WHAT://扫描到的设备信息
                    if (callback != null) {
                        callback.onDiscovery((BTDiscovery) msg.obj);
                    }
                    break;
            }
        }
    };


    public void setBTCallback(IBTCallback callback) {
        this.callback = callback;
    }

    public static ZbApplication getInstance() {
        return instance;
    }

    public SportBluetoothManager getManager() {
        return manager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        CoolViewConfig.getInstance().setTopBarLayout(R.layout.activity_topbar);
        //设置蓝牙状态的监听
        manager.setCallback(mHandler);
        //初始化默认蓝牙连接
        manager.init(getApplicationContext());

        // ACL_DISCONNECTED is in both filters, so both receivers get each disconnect broadcast.
        blueToothBroadReceiver=new BlueToothBroadReceiver();
        IntentFilter intentFilter=new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(blueToothBroadReceiver,intentFilter);
        blueToothConnectReceiver=new BlueToothConnectReceiver();
        IntentFilter intentFilter2=new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter2.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(blueToothConnectReceiver,intentFilter2);
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 程序终止的时候执行
        //断开连接
        manager.uninit();
        unregisterReceiver(blueToothBroadReceiver);
        unregisterReceiver(blueToothConnectReceiver);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context exists when MultiDex installs.
        MultiDex.install(this);
    }


}
