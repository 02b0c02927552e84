package com.dravitro.bluetooth.discovery;

import android.content.Context;
import android.os.Handler;

// SKELETON: to be completed (issue 3).
public class BtDiscovery {
	private Context mContext;
	private Handler mCallback;
	private int mDelay = 10;

	public BtDiscovery(Context context, Handler callback) {
		mContext = context;
		mCallback = callback;
	}

	public void init() {
	}

	public void search() {
	}

	public void cancelSearch() {
	}

	public void uninit() {
	}

	public void setDelay(int delay) {
		mDelay = delay;
	}

	public void notifyStatus(int state) {
	}

	public void notifyDevice(String name, String address) {
	}

	public void notifyErr(String message) {
	}
}
