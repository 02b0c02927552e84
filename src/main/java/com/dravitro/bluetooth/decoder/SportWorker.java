package com.dravitro.bluetooth.decoder;

import android.os.Handler;

import com.dravitro.bluetooth.bean.IResponse;
import com.dravitro.bluetooth.channel.BTConnector;
import com.dravitro.bluetooth.communicator.BTCommunicator;
import com.dravitro.bluetooth.communicator.Reply;
import com.dravitro.bluetooth.communicator.Request;

// SKELETON: to be completed (issue 3).
public class SportWorker extends BTCommunicator {
	private Handler mCallback;
	private int mDelay = 10;

	public SportWorker(Handler callback, BTConnector connector) {
		super(connector);
		mCallback = callback;
	}

	public void setDelay(int delay) {
		mDelay = delay;
	}

	public void notifyResponse(IResponse response) {
	}

	@Override public boolean isValid(int cmd, int cmdReceived) { return cmd == cmdReceived; }

	@Override public boolean isIgnore(int cmd, int cmdRecieve) { return false; }

	@Override public int getExpiration(int cmd) { return 1000; }

	@Override public Reply[] unpack(int cmd, byte[] replies) { return null; }

	@Override public byte[] pack(Request command) { return null; }

	@Override public Request onNextOperation(Reply reply) { return null; }
}
