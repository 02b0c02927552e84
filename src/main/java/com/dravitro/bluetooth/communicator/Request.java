package com.dravitro.bluetooth.communicator;

/**
 * Queued command with its parameter bytes and a serial number taken from a static counter that
 * starts at 0.
 */
public class Request {

	public int command;
	public byte[] params;
	public int serial;
	public static int static_serial = 0;
	
	public Request(int command, byte[] params) {
		this.command = command;
		this.params = params;
		// Each construction takes the current counter value and then increments it.
		this.serial = static_serial++;
	}
}
