/*
 * Single entry point the activity uses to scan, connect, send commands and shut down a robot link.
 * init builds the discovery objects with the callback Handler and a connector bound to the
 * internal mHandler. mHandler forwards every message to the callback and also tracks connection
 * progress in state, which open and send check. open creates a SportWorker that carries commands
 * out and responses back. In debug mode each public action instead replays scripted events through
 * the same notify methods, with mNormal choosing a success or a failure script.
 */
package com.dravitro.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTRobot;
import com.dravitro.bluetooth.bean.ICommand;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.dravitro.bluetooth.channel.BTConnector;
import com.dravitro.bluetooth.communicator.IWorker;
import com.dravitro.bluetooth.decoder.SportWorker;
import com.dravitro.bluetooth.discovery.BleDiscovery;
import com.dravitro.bluetooth.discovery.BtDiscovery;

public class SportBluetoothManager {

	private Handler mCallback;
	private BtDiscovery mBtDiscovery;
	private BleDiscovery mDiscovery;
	private BTConnector mBtConnector;
	/**
	 * Null until open and again after close; while it is null, send does nothing.
	 */
	private IWorker mSportWorker;
	private boolean mDebugMode;
	private boolean mNormal;

	//-1,连接失败   0,初始化  1, 正在连接   2, 正在绑定蓝牙  3, 已经连接   -2已经断开
	private int state = 0;

	/**
	 * Call setCallback first, because both discovery objects keep the Handler held at this moment.
	 * The connector gets mHandler instead, so connection events both reach the callback and update
	 * state.
	 */
	public void init(Context context) {
		mDiscovery = new BleDiscovery(context, mCallback);
		mDiscovery.init();

		mBtDiscovery = new BtDiscovery(context, mCallback);
		mBtDiscovery.init();

		mBtConnector = new BTConnector(mHandler);
	}

	public void setCallback(Handler callback) {
		this.mCallback = callback;
	}

	public void setDebug(boolean debug, boolean normal) {
		mDebugMode = debug;
		mNormal = normal;
	}

	public void search() {
		if (mDebugMode) {
			mockupSearch();
			return;
		}
		mBtDiscovery.search();
	}

	public void cancelSearch() {
		if (mDebugMode) {
			mockupCancelSearch();
			return;
		}
		mBtDiscovery.cancelSearch();
	}

	public void open(BTRobot device) {
		if (mDebugMode) {
			mockupConnect();
			// The worker is created but never initialised, so mockData has a worker to emit
			// responses through without a real link.
			mSportWorker = new SportWorker(mCallback, mBtConnector);
			return;
		}
		// Ignored while connecting, bonding or connected (state 1 to 3); allowed again after a
		// failure (-1), a disconnect (-2) or close (0).
		if (state > 0) {
			return;
		}

		cancelSearch();
		// Scanning is cancelled before the new worker starts connecting to the device address.
		mSportWorker = new SportWorker(mCallback, mBtConnector);
		mSportWorker.init(device.address, 15000);
	}

	public void send(ICommand command) {
		if (mDebugMode) {
			mockData();
			return;
		}
		// Commands are dropped after a failure or disconnect; state 0 does not block, so sending
		// then depends only on a worker existing.
		if (state < 0) {
			return;
		}
		if (mSportWorker == null) {
			return;
		}
		mSportWorker.sendTo(command);
	}

	public void close(BTRobot device) {
		if (mDebugMode) {
			mockupDisconnect();
			return;
		}
		// Resetting to 0 lets a later open be accepted.
		state = 0;
		if (mSportWorker != null) {
			mSportWorker.uninit();
			mSportWorker = null;
		}
	}

	public void uninit() {
		mBtDiscovery.uninit();
		mDiscovery = null;
		mBtConnector = null;
	}

	/**
	 * Connector events arrive here: the callback sees every message first, and connection messages
	 * then update state.
	 */
	private Handler mHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			if (mCallback != null) {
				mCallback.handleMessage(msg);
			}

			// connection status message
			if (msg.what == BTConnection.MSG_WHAT) {
				onConnection((BTConnection) msg.obj);
			}
		}

		private void onConnection(BTConnection response) {
			switch (response.state) {
				case BTConnection.START_CONNECT:
					state = 1;
					break;
				case BTConnection.START_BOND:
					state = 2;
					break;
				case BTConnection.CONNECTED:
					state = 3;
					break;
				case BTConnection.CONNECT_FAILD:
					state = -1;
					break;
				case BTConnection.DISCONECTED:
					state = -2;
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Queues a scripted scan: start, then either a found device (when mNormal) or an error, then
	 * stop, each after its own setDelay value.
	 */
	private void mockupSearch() {
		if (mNormal) {
			mBtDiscovery.setDelay(1000);
			mBtDiscovery.notifyStatus(BTDiscovery.START_DISCOVERY);
			mBtDiscovery.setDelay(5000);
			mBtDiscovery.notifyDevice("BT-ZUBURobot", "ED:66:90:1D:DA:CD");
			mBtDiscovery.setDelay(8000);
			mBtDiscovery.notifyStatus(BTDiscovery.STOP_DISCOVERY);
		} else {
			mBtDiscovery.setDelay(1000);
			mBtDiscovery.notifyStatus(BTDiscovery.START_DISCOVERY);
			mBtDiscovery.setDelay(2000);
			mBtDiscovery.notifyErr("蓝牙未打开，请打开蓝牙后重新搜索");
			mBtDiscovery.setDelay(8000);
			mBtDiscovery.notifyStatus(BTDiscovery.STOP_DISCOVERY);
		}

	}

	private void mockupCancelSearch() {
		mBtDiscovery.notifyStatus(BTDiscovery.STOP_DISCOVERY);
	}

	/**
	 * Same script for connecting: start, bond, then CONNECTED or CONNECT_FAILD; these pass through
	 * mHandler, so state changes just as in a real connect.
	 */
	private void mockupConnect() {
		if (mNormal) {
			mBtConnector.setDelay(100);
			mBtConnector.notifyStatus(BTConnection.START_CONNECT);
			mBtConnector.setDelay(1100);
			mBtConnector.notifyStatus(BTConnection.START_BOND);
			mBtConnector.setDelay(3000);
			mBtConnector.notifyStatus(BTConnection.CONNECTED);
		} else {
			mBtConnector.setDelay(100);
			mBtConnector.notifyStatus(BTConnection.START_CONNECT);
			mBtConnector.setDelay(1100);
			mBtConnector.notifyStatus(BTConnection.START_BOND);
			mBtConnector.setDelay(3000);
			mBtConnector.notifyStatus(BTConnection.CONNECT_FAILD);
		}
	}

	/**
	 * Needs a worker from a debug open, otherwise it sends nothing. Emits one device response,
	 * then the same state response 100 times with a delay that grows by 50 each step: 100 for the
	 * first and 100 + 99 * 50 = 5050 for the last.
	 */
	private void mockData() {
		if (mSportWorker == null) return;
		SportWorker worker = (SportWorker) mSportWorker;
		ResponseDevice device = new ResponseDevice();
		device.deviceID = "ZUBU-102";
		device.controllerID = "12345678";
		device.driverID = "19/08/23";
		device.backBeep = 1;
		device.speedSense = 2;
		device.turnSense = 3;
		device.yawCompensate = -4;

		ResponseState stateResponse = new ResponseState();
		stateResponse.fmSwitch = 1;
		stateResponse.voltagePercent = 90;
		stateResponse.voltage = 4.5f;
		stateResponse.tripDistance = 3.5f;
		stateResponse.totalDistance = 123.4f;
		stateResponse.speed = 1.5f;
		stateResponse.errorCode = 64;
		stateResponse.time = 1200;

		worker.notifyResponse(device);
		for (int i = 0; i < 100; i++) {
			worker.setDelay(100 + i * 50);
			worker.notifyResponse(stateResponse);
		}
	}

	/**
	 * Drives state to -2 through mHandler, as a real disconnect would.
	 */
	private void mockupDisconnect() {
		mBtConnector.setDelay(1000);
		mBtConnector.notifyStatus(BTConnection.DISCONECTED);
	}
}
