/*
 * Device identity and settings parsed from a received byte array, with a readable summary produced
 * by toString.
 */
package com.dravitro.bluetooth.bean;

public class ResponseDevice implements IResponse {
	
	public String deviceID;
	public String controllerID;
	public String driverID;
	public byte backBeep; // 倒车提示音
	public byte speedSense;// 速度灵敏度
	public byte turnSense;// 转向灵敏度
	public byte yawCompensate; // 偏航补偿 正值：左偏航补偿；负值：右偏航补偿

	public ResponseDevice() {
	}
	
	/**
	 * Takes three 8-byte ID strings at offsets 0, 8 and 16, decoded with the platform default
	 * charset, then four setting bytes at 24 to 27; arrays shorter than 28 bytes throw.
	 */
	public ResponseDevice(byte[] bs) {
		deviceID = new String(bs, 0, 8);
		controllerID = new String(bs, 8, 8);
		driverID = new String(bs, 16, 8);
		backBeep = bs[24]; 
		speedSense = bs[25];
		turnSense = bs[26];
		yawCompensate = bs[27]; 
	}

	@Override
	public String toString() {
		String string = "";
		string += "\n设备编码:" + deviceID;
		string += "\n遥控编码:" + controllerID;
		string += "\n控制器编码:" + driverID;
		string += "\n倒车提示音: " + (backBeep > 0 ? "开" :"关");
		string += "\n速度灵敏度: " + ((int)speedSense + "档");
		string += "\n转向灵敏度:" + ((int)turnSense + "档");
		string += "\n偏航补偿:" + getYaw(yawCompensate);
		
		return string;
	}

	/**
	 * The sign picks the side and the magnitude is printed, so -3 yields the right-side text with
	 * 3.
	 */
	private String getYaw(int x) {
		if (x > 0) {
			return "左偏航补偿 " + x + " 档";
		} else if(x < 0) {
			return "右偏航补偿 "+ -x +" 档";
		}
		
		return "不补偿";
	}
}
