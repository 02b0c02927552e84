package com.dravitro.bluetooth.decoder;

/**
 * Number and hex helpers for the packet payloads. Every multi-byte value is little-endian, on
 * both ends of the link: the app's commands and the chair's replies.
 */
public class ByteUtils {

	public static byte[] getBytes(float value) {
		return getBytes(Float.floatToIntBits(value));
	}

	public static byte[] getBytes(int value) {
		return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}

	public static byte[] getBytes(short value) {
		return new byte[] {(byte) value, (byte) (value >> 8)};
	}

	public static int getInt(byte[] bs, int offset) {
		return (bs[offset] & 0xff) | (bs[offset + 1] & 0xff) << 8 | (bs[offset + 2] & 0xff) << 16
				| (bs[offset + 3] & 0xff) << 24;
	}

	public static float getFloat(byte[] bs, int offset) {
		return Float.intBitsToFloat(getInt(bs, offset));
	}

	public static short getShort(byte[] bs, int offset) {
		return (short) ((bs[offset] & 0xff) | (bs[offset + 1] & 0xff) << 8);
	}

	/**
	 * Two lower-case hex digits a byte, no separator; null gives "".
	 */
	public static String bytes2Hex(byte[] bs) {
		StringBuilder sb = new StringBuilder();
		if (bs != null) {
			for (byte b : bs) {
				sb.append(String.format("%02x", b & 0xff));
			}
		}
		return sb.toString();
	}
}
