package com.dravitro.bluetooth.communicator;

/**
 * Holder for one decoded reply; the default command -1 is never passed on to the send thread.
 */
public class Reply {

	public int command = -1;
	public int status = 0;
	public byte[] detail = null;

	public int number = 0;
	public int packgetState = 0;
}
