/*
 * Vehicle status parsed from a received byte array at fixed offsets and printed with units by
 * toString.
 */
package com.dravitro.bluetooth.bean;

import com.dravitro.bluetooth.decoder.ByteUtils;

public class ResponseState implements IResponse {

	public byte voltagePercent; // 电量百分比
	public byte fmSwitch;
	public float voltage;
	public float speed; 
	public float tripDistance; 
	public float totalDistance; 
	public int time; 
	public short errorCode; 
	
	public ResponseState() {
	}

	/**
	 * Bytes 0 and 1 are the percent and the FM switch. Bytes 2 and 3 are skipped, floats start at
	 * 4, 8, 12 and 16, then come an int at 20 and a short at 24.
	 */
	public ResponseState(byte[] bs) {
		voltagePercent = bs[0];
		fmSwitch = bs[1];
		voltage = ByteUtils.getFloat(bs, 4);
		speed = ByteUtils.getFloat(bs, 8);
		tripDistance = ByteUtils.getFloat(bs, 12);
		totalDistance = ByteUtils.getFloat(bs, 16);
		time = ByteUtils.getInt(bs, 20);
		errorCode = ByteUtils.getShort(bs, 24);
	}

	@Override
	public String toString() {
		String string = "";
		// voltagePercent prints as a signed byte, so a raw 200 shows as -56.
		string += "\n电量:" + voltagePercent + "% " + voltage + "V";
		string += "\nFM开关:" + (fmSwitch > 0 ? "开" :"关");
		string += "\n时速:" + speed + "KM/H";
		string += "\n单次里程 " + tripDistance + "KM";
		string += "\n总里程 " + totalDistance + "KM";
		string += "\n运行时间" + time + "分钟";
		string += "\n错误代码" + errorCode;
		
		return string;
	}
	
	

}
