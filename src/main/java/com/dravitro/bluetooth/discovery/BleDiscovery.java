package com.dravitro.bluetooth.discovery;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

/**
 * Bluetooth LE discovery. The manager only sets it up: the chair is found and reached over
 * classic Bluetooth (BtDiscovery and the RFCOMM connector), so no LE scan is ever started.
 */
public class BleDiscovery {
	private Context mContext;
	private Handler mCallback;
	private BluetoothAdapter mBluetoothAdapter;

	public BleDiscovery(Context context, Handler callback) {
		mContext = context;
		mCallback = callback;
	}

	public void init() {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}
}
