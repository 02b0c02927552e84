/*
 * Single shared settings command: callers fetch the one instance, set its five byte fields, and
 * toByte packs them in field order as the payload for command code 0x03.
 */
package com.dravitro.bluetooth.bean;

import java.nio.ByteBuffer;

/**
 * 0x03(指令代码)+5(字节数据长度)+倒车提示音(1)+速度灵敏度(1)+转向灵敏度(1)+偏航补偿(1)+姿态校准(1)
 */
public class CommandConfigure implements ICommand {
	
	private static CommandConfigure sInstance;
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call, so
	 * field changes made by one caller are seen by all callers.
	 */
	public static CommandConfigure getInstance() {
		if (sInstance == null) {
			sInstance = new CommandConfigure();
		}
		return sInstance;
	}

	private CommandConfigure() {
		reset();
	}
	
	public byte backbeep; // 倒车提示音
	public byte speedSense;// 速度灵敏度
	public byte turnSense;// 转向灵敏度
	public byte yawCompensate; // 偏航补偿
	public byte postureCalibration; // 姿态校准
	
	public void reset() {
		backbeep = 0;
		speedSense = 0;
		turnSense = 0;
		yawCompensate = 0;
		postureCalibration = 0;
	}

	@Override
	public byte getCommand() {
		return 0x03;
	}

	@Override
	public byte[] toByte() {
		// Only the five data bytes are written here; the command code comes from getCommand.
		ByteBuffer bb = ByteBuffer.allocate(5);
		
		bb.put(backbeep);
		bb.put(speedSense);
		bb.put(turnSense);
		bb.put(yawCompensate);
		bb.put(postureCalibration);
		
		return bb.array();
	}
	
	@Override
	public String toString() {
		String string = "";
		string += "\n倒车提示音:" +( backbeep > 0 ? "开" : "关");
		string += "\n速度灵敏度:" +((int)speedSense + "档");
		string += "\n转向灵敏度: " +((int)turnSense + "档");
		string += "\n偏航补偿: " +((int)yawCompensate + "档");
		string += "\n姿态校准:" +(postureCalibration > 0 ? "姿态校准" : "无");
		return string;
	}

}
