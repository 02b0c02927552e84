/*
 * Wraps classic Bluetooth discovery on the default adapter. init registers a receiver for
 * discovery start, device found and finish broadcasts. search and cancelSearch drive the adapter,
 * and uninit removes the receiver. Each broadcast or error becomes an IReply posted to the
 * caller's Handler under its what code.
 */
package com.dravitro.bluetooth.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTRobot;
import com.dravitro.bluetooth.bean.IReply;

/**
 * Classic Bluetooth discovery: turns the system's discovery broadcasts into BTDiscovery messages
 * (started, device found, finished) on the caller's Handler.
 */
public class BtDiscovery {
	private Context mContext;
	private Handler mCallback;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Delay in ms before each posted message is delivered; 10 unless setDelay changes it.
	 */
	private int mDelay = 10;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				notifyStatus(BTDiscovery.START_DISCOVERY);
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// One DEVICE_FOUND message is posted per found broadcast, carrying that device's
				// name and address.
				notifyDevice(device.getName(), device.getAddress());
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				notifyStatus(BTDiscovery.STOP_DISCOVERY);
			}
		}
	};

	public BtDiscovery(Context context, Handler callback) {
		mContext = context;
		mCallback = callback;
		// The adapter is fetched once here and used by search and cancelSearch.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public void init() {
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// uninit must unregister this same receiver; calling it without a prior init makes Android
		// throw IllegalArgumentException.
		mContext.registerReceiver(mReceiver, filter);
	}

	/**
	 * With Bluetooth off nothing is searched and an error is posted instead.
	 */
	public void search() {
		if (!mBluetoothAdapter.isEnabled()) {
			notifyErr("蓝牙未打开，请打开蓝牙后重新搜索");
			return;
		}
		// startDiscovery returns at once, and results arrive only through the receiver registered
		// in init.
		mBluetoothAdapter.startDiscovery();
	}

	public void cancelSearch() {
		// Cancelling a running search also brings a discovery-finished broadcast, so
		// STOP_DISCOVERY is posted then too.
		mBluetoothAdapter.cancelDiscovery();
	}

	public void uninit() {
		mContext.unregisterReceiver(mReceiver);
	}

	public void setDelay(int delay) {
		mDelay = delay;
	}

	/**
	 * Each call posts a new message after mDelay ms, as BTConnector.notifyStatus does.
	 */
	public void notifyStatus(int state) {
		post(new BTDiscovery(state));
	}

	public void notifyDevice(String name, String address) {
		BTDiscovery discovery = new BTDiscovery(BTDiscovery.DEVICE_FOUND);
		discovery.device = new BTRobot(name, address);
		post(discovery);
	}

	public void notifyErr(String message) {
		post(new BTError(BTError.BT_NOT_OPEN_ERR, message));
	}

	private void post(IReply reply) {
		// The message's what comes from the reply, so the Handler can switch on it before reading
		// obj.
		Message msg = mCallback.obtainMessage(reply.getWhat());
		msg.obj = reply;
		mCallback.sendMessageDelayed(msg, mDelay);
	}
}
