package com.dravitro.bluetooth.discovery;

import android.content.Context;
import android.os.Handler;

// SKELETON: to be completed (issue 3).
public class BleDiscovery {
	private Context mContext;
	private Handler mCallback;

	public BleDiscovery(Context context, Handler callback) {
		mContext = context;
		mCallback = callback;
	}

	public void init() {
	}
}
