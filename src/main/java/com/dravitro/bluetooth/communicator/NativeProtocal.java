package com.dravitro.bluetooth.communicator;

/**
 * decode and encode are implemented in the native library "protocal", loaded when the class is
 * first initialized; a missing library throws UnsatisfiedLinkError then.
 */
public class NativeProtocal {
	public static native Reply[] decode(byte[] target, int length, int request);

	public static native byte[] encode(int cmd, byte[] param, int length, int request);

	static {
		System.loadLibrary("protocal");
	}
}
