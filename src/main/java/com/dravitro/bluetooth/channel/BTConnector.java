/*
 * Opens an RFCOMM link to a Bluetooth device by address, pairing first when the device has no
 * bond. It reports each stage as a BTConnection message posted to the caller's Handler mDelay ms
 * later. open looks up the device and runs connect, which posts START_CONNECT, then START_BOND
 * with a wait of up to BT_BOND_PERIOD when pairing is needed, then creates and connects the socket
 * and posts CONNECTED or CONNECT_FAILD. The socket field is shared by the stream getters and
 * close, and close posts DISCONECTED.
 */
package com.dravitro.bluetooth.channel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dravitro.bluetooth.bean.BTConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BTConnector implements IChannel {
	/**
	 * Upper bound in ms (12000) on the wait for pairing before the socket is created.
	 */
	public final static int BT_BOND_PERIOD = 1000 * 12;
	/**
	 * Service record UUID passed to createRfcommSocketToServiceRecord; the remote device must
	 * offer a service with it.
	 */
	public final static UUID PRIVATE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private final static String TAG = "BTConnector";
	private final static boolean secureMode = true;
	
	private BluetoothAdapter mBluetoothAdapter;
	private Handler mCallback;
	private BluetoothDevice serverDevice;
	private BluetoothSocket socket;
	/**
	 * Delay in ms added to every status message posted by notifyStatus; defaults to 10.
	 */
	private int mDelay=10;
	
	public BTConnector(Handler handler) {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mCallback = handler;
	}
	
	public void setDelay(int delay){
		mDelay=delay;
	}
	
	@Override
	public int open(String address) {
		// An address the platform rejects makes getRemoteDevice throw IllegalArgumentException,
		// which leaves open uncaught; otherwise the result is connect's 0 or -1.
		serverDevice = mBluetoothAdapter.getRemoteDevice(address);
		return connect();
	}

	@Override
	public InputStream getInputStream() {
		// Null before open has created a socket and again after close or a failed connect clears
		// it.
		if (socket == null){
			return null;
		}
		InputStream inputStream = null;
		try {
			inputStream = socket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	
	@Override
	public OutputStream getOutputStream() {
		if (socket == null){
			return null;
		}
		OutputStream outputStream = null;
		try {
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outputStream;
	}
	
	@Override
	public int close() {
		closeSocket();
		
		// closed
		notifyStatus(BTConnection.DISCONECTED);
		return 0;
	}

	private int connect() {
		Log.i(TAG,"Bluetooth2 connect +");
		int ret = 0;
		try {
			// connecting
			notifyStatus(BTConnection.START_CONNECT);
			
			/* 先经过配对 */
			if (serverDevice.getBondState() == BluetoothDevice.BOND_NONE) {
				Log.i(TAG,"connect start bond...");
				// bonding
				notifyStatus(BTConnection.START_BOND);
				startBond(serverDevice);
				// Gives the pairing BT_BOND_PERIOD (12000 ms) unless something notifies on this
				// device's monitor first.
				synchronized(serverDevice) {
					serverDevice.wait(BT_BOND_PERIOD);
				}
			}
			// If creation throws, socket keeps its earlier value; when that is null,
			// socket.connect throws NullPointerException, which the catch below reports as a
			// failed connect.
			createSocket();
			
			Log.i(TAG,"connect +++");
			// Blocks until the link is up or fails; closing the socket from another thread makes
			// it throw.
			socket.connect();
			Log.i(TAG,"connect ---");
			
			// connected
			notifyStatus(BTConnection.CONNECTED);
		}
		catch (Exception e) {
			// connect failed
			notifyStatus(BTConnection.CONNECT_FAILD);
			// Clearing the socket here makes the stream getters return null after a failed
			// attempt.
			closeSocket();
			e.printStackTrace();
			ret = -1;
			Log.i(TAG,"Bluetooth2 socket.connect failed");
		}
		Log.i(TAG,"Bluetooth2 connect -");
		
		return ret;
	}
	
	/**
	 * Reflection failures are only printed, so connect still waits out the bond period and tries
	 * the socket.
	 */
	private void startBond(BluetoothDevice device) {
		try {
			BluetoothUtils.createBond(device);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void createSocket() {
		try {
			BluetoothSocket temp = serverDevice.createRfcommSocketToServiceRecord(PRIVATE_UUID);
			Log.v(TAG, "createRfcommSocketToServiceRecord  ");
			socket = temp;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Synchronized so a close from another thread and a failing connect cannot both close the same
	 * socket.
	 */
	private synchronized void closeSocket() {
		Log.i(TAG,"closeSocket+");
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Log.i(TAG,"closeSocket-");
	}
	
	/**
	 * The message's what comes from BTConnection.getWhat and its obj is the BTConnection itself,
	 * sent after mDelay ms.
	 */
	public void notifyStatus(int state){
		BTConnection connection = new BTConnection();
		connection.state = state;
		Message msg = mCallback.obtainMessage(connection.getWhat());
		msg.obj=connection;
		mCallback.sendMessageDelayed(msg,mDelay);
	}
	
}
