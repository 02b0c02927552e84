package com.dravitro.bluetooth.decoder;

import android.os.Handler;
import android.os.Message;

import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.IReply;
import com.dravitro.bluetooth.bean.IResponse;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.dravitro.bluetooth.channel.BTConnector;
import com.dravitro.bluetooth.communicator.BTCommunicator;
import com.dravitro.bluetooth.communicator.NativeProtocal;
import com.dravitro.bluetooth.communicator.Reply;
import com.dravitro.bluetooth.communicator.Request;

/**
 * The chair's command worker: frames commands with the native codec, and hands each reply to the
 * caller's Handler as a BTResponse (device info for connect and configure, state for control and
 * display, and for the state report that follows the device info on connect), or as a BTError when the chair never answered.
 */
public class SportWorker extends BTCommunicator {
	private static final int CMD_STATE = 0x01;
	private static final int CMD_CONTROL = 0x02;
	private static final int CMD_CONFIGURE = 0x03;
	private static final int CMD_DISPLAY = 0x04;
	private static final int CMD_CONNECT = 0x07;

	private Handler mCallback;
	private int mDelay = 10;

	public SportWorker(Handler callback, BTConnector connector) {
		super(connector);
		mCallback = callback;
	}

	public void setDelay(int delay) {
		mDelay = delay;
	}

	/**
	 * Posts the response after the current delay, as a reply from the chair would arrive.
	 */
	public void notifyResponse(IResponse response) {
		post(new BTResponse(response));
	}

	private void post(IReply reply) {
		Message msg = mCallback.obtainMessage(reply.getWhat());
		msg.obj = reply;
		mCallback.sendMessageDelayed(msg, mDelay);
	}

	/**
	 * The chair answers each command with a frame of the same command code. A connect is answered
	 * by device info and then a state report; both may come in one read, and the sender then wakes
	 * with the state report's code, which ends the connect's answer too.
	 */
	@Override
	public boolean isValid(int cmd, int cmdReceived) {
		return cmd == cmdReceived || (cmd == CMD_CONNECT && cmdReceived == CMD_STATE);
	}

	/**
	 * A late answer to an earlier command is no answer to this one, but no reason to write it
	 * again either: the wait goes on.
	 */
	@Override
	public boolean isIgnore(int cmd, int cmdRecieve) {
		return cmdRecieve != -1 && !isValid(cmd, cmdRecieve);
	}

	/**
	 * Milliseconds to wait for each of the tries: a configure may start a posture calibration, and
	 * the joystick's control commands must keep pace with the hand.
	 */
	@Override
	public int getExpiration(int cmd) {
		switch (cmd) {
			case CMD_CONFIGURE:
				return 800;
			case CMD_CONNECT:
				return 600;
			case CMD_CONTROL:
				return 200;
			default:
				return 300;
		}
	}

	@Override
	public Reply[] unpack(int cmd, byte[] replies) {
		return NativeProtocal.decode(replies, replies.length, 0);
	}

	@Override
	public byte[] pack(Request command) {
		return NativeProtocal.encode(command.command, command.params, command.params.length, 1);
	}

	/**
	 * Status -1 is the worker's own timeout reply. Nothing follows a reply, so this returns null.
	 */
	@Override
	public Request onNextOperation(Reply reply) {
		if (reply.status == -1) {
			post(new BTError(BTError.BT_DEVICE_ERR, new String(reply.detail)));
			return null;
		}
		switch (reply.command) {
			case CMD_CONNECT:
			case CMD_CONFIGURE:
				notifyResponse(new ResponseDevice(reply.detail));
				break;
			case CMD_STATE:
			case CMD_CONTROL:
			case CMD_DISPLAY:
				notifyResponse(new ResponseState(reply.detail));
				break;
			default:
				break;
		}
		return null;
	}
}
