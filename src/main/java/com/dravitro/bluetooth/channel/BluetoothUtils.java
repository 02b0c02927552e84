/*
 * Stateless static helpers for the channel layer: byte and hex conversions, a MAC-address format
 * check, reflective calls to BluetoothDevice pairing methods that have no ordinary public call,
 * and formatting of a six-value device identifier as text. None of the methods depend on each
 * other's results, so any can be called alone; BTConnector uses createBond to start pairing.
 */
package com.dravitro.bluetooth.channel;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Pattern;

public class BluetoothUtils {
	/*
	 * 将int数组中的元素转换成byte类型并以byte数组的形式返回
	 */
	public static byte[] intArrayToByte(int[] values) {
		// The cast keeps only the low 8 bits, so 300 becomes 44 and 255 becomes -1.
		byte[] buffer = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			buffer[i] = (byte) values[i];
		}
		return buffer;
	}

	/**
	 * Accepts exactly six colon-separated pairs of hex digits in either case; null, dashes or
	 * missing separators give false.
	 */
	public static boolean isMacAddr(String mac) {
		if (mac == null) {
			return false;
		}
		return Pattern.matches("[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:" + "[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:"
				+ "[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}", mac);

	}
	
	/**
	 * Looks up setPin(byte[]) declared on btClass and invokes it with the UTF-8 bytes of str;
	 * every exception is printed and caught, so the result is true either way.
	 */
	public static boolean setPin(Class btClass, BluetoothDevice btDevice,String str) throws Exception {
		// 需要调用隐藏的api,因为没有公开的api来call它,所以只能用反射的方法来调用
		try {
			  Method setPinMethod = btClass.getDeclaredMethod("setPin",new Class[]{byte[].class});
			  setPinMethod.invoke(btDevice, new Object[]{str.getBytes("UTF-8")});
			 } catch (SecurityException e) {
			  e.printStackTrace();
			 } catch (IllegalArgumentException e) {
			  e.printStackTrace();
			 } catch (Exception e) {
			  e.printStackTrace();
			 }
	return true;

	}
	
	static public boolean createBond(BluetoothDevice btDevice) throws Exception {
		// getMethod finds public methods, inherited ones included; a missing method throws
		// NoSuchMethodException to the caller, and the returned Boolean is unboxed.
		Method createBondMethod = btDevice.getClass().getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}


	static public boolean removeBond(BluetoothDevice btDevice) throws Exception {
		Method removeBondMethod = btDevice.getClass().getMethod("removeBond");
		Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}


	/**
	 * The method is looked up on btClass but invoked on device, so device must be an instance of
	 * that class.
	 */
	static public boolean cancelPairingUserInput(Class btClass, BluetoothDevice device)
			throws Exception {
		Method cancelPairingUserInputMethod = btClass.getMethod("cancelPairingUserInput");
		Boolean returnValue = (Boolean) cancelPairingUserInputMethod.invoke(device);
		return returnValue.booleanValue();
	}
	
	/**
	 * toHexString sign-extends and does not pad, so {10, -1} gives "affffffff" and the output
	 * length varies.
	 */
	public static String getHexString(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for(byte b: data) {
			sb.append(Integer.toHexString(b));
		}
		return sb.toString();
	}
	
	/**
	 * Six values give century-prefixed zero-padded first three fields, then the fourth, then
	 * values 4 and 5 as a 16-bit count: [7, 45, 88, 3, 2, 5] gives "20074588_3_517". Null or any
	 * other size gives "".
	 */
	public static String translateDeviceId(List<Short> data){
		StringBuffer sb = new StringBuffer("");
		if (data == null || data.size() != 6){
			return sb.toString();
		}
		sb.append(String.format("20%02d", data.get(0)));
		sb.append(String.format("%02d", data.get(1)));
		sb.append(String.format("%02d", data.get(2)));
		sb.append("_");
		sb.append(data.get(3));
		sb.append("_");
		sb.append(data.get(4)*256+data.get(5));
		
		return sb.toString();
	}
	
	/**
	 * Same layout from short values, read signed: a -1 in the fifth slot yields a negative count
	 * such as -256.
	 */
	public static String translateDeviceId(short[] data){
		StringBuffer sb = new StringBuffer("");
		if (data == null || data.length != 6){
			return sb.toString();
		}
		sb.append(String.format("20%02d", data[0]));
		sb.append(String.format("%02d", data[1]));
		sb.append(String.format("%02d", data[2]));
		sb.append("_");
		sb.append(data[3]);
		sb.append("_");
		sb.append(data[4]*256+data[5]);
		
		return sb.toString();
	}

	/**
	 * The first four bytes print signed, so -1 shows as "-1", while the last two are read
	 * unsigned: 1 and -1 give 1*256+255 = 511.
	 */
	public static String translateDeviceId(byte[] data){
		StringBuffer sb = new StringBuffer("");
		if (data == null || data.length != 6){
			return sb.toString();
		}
		sb.append(String.format("20%02d", data[0]));
		sb.append(String.format("%02d", data[1]));
		sb.append(String.format("%02d", data[2]));
		sb.append("_");
		sb.append(data[3]);
		sb.append("_");
		sb.append(intFromByte(data[4])*256 + intFromByte(data[5]));
		
		return sb.toString();
	}
	
	/**
	 * Maps -128..-1 onto 128..255 and leaves 0..127 unchanged.
	 */
	private static int intFromByte(final byte b) {
	    if (b >= 0)
	        return b;
	    return b + 256;
	}
	
	/**
	 * Same mapping as intFromByte returned as a short, e.g. -56 becomes 200.
	 */
	public static short signedConvertToUnsigned(byte signedByte){
		int iByte = signedByte;  
		if(iByte<0){  
			iByte+=256;  
			return (short) iByte;  
		}  

		return (short) iByte;
	}
}
