/*
 * State record for code 0x01, built either from sample defaults or by reading a received byte
 * array at fixed offsets, and re-encodable with toByte.
 */
package com.dravitro.bluetooth.bean;

import com.dravitro.bluetooth.decoder.ByteUtils;

import java.nio.ByteBuffer;

/**
 * 0x01(指令代码): 电量 + 电压 + 时速 + 单次里程 + 总里程 + 运行时间 + 错误代码
 */
public class CommandState implements ICommand {
	
	public int voltagePercent; // 电量百分比
	public float voltage;
	public float speed; 
	public float tripDistance; 
	public float totalDistance; 
	public int time; 
	public int errorCode; 
	
	public CommandState() {
		// 默认示例数据
		voltagePercent = 90; 
		voltage = 28.2f;
		speed = 4.3f;
		tripDistance = 20.6f; 
		totalDistance = 56.4f; 
		time = 100; 
		errorCode = 0x00000800; 
	}

	/**
	 * Reads a percent byte at 0, floats at 1, 5, 9 and 13, an int at 17 and a short at 21. The
	 * percent byte is sign-extended, so 0xFF gives -1.
	 */
	public CommandState(byte[] bs) {
		voltagePercent = bs[0]; 
		voltage = ByteUtils.getFloat(bs, 1);
		speed = ByteUtils.getFloat(bs, 1+4);
		tripDistance = ByteUtils.getFloat(bs, 1+4+4);
		totalDistance = ByteUtils.getFloat(bs, 1+4+4+4);
		time = ByteUtils.getInt(bs, 1+4+4+4+4);
		errorCode = ByteUtils.getShort(bs, 1+4+4+4+4+4);
	}

	public byte getCommand() {
		return 0x01;
	}

	public byte[] toByte() {
		// The seven encodings must fit into 28 bytes together, or put throws
		// BufferOverflowException.
		ByteBuffer bb = ByteBuffer.allocate(28);
		bb.put(ByteUtils.getBytes(voltagePercent));
		bb.put(ByteUtils.getBytes(voltage));
		bb.put(ByteUtils.getBytes(speed));
		bb.put(ByteUtils.getBytes(tripDistance));
		bb.put(ByteUtils.getBytes(totalDistance));
		bb.put(ByteUtils.getBytes(time));
		bb.put(ByteUtils.getBytes(errorCode));
		return bb.array();
	}

}
