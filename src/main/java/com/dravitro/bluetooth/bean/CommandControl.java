/*
 * Shared drive command for code 0x02: callers set fields on the one instance, and toByte packs two
 * float coordinates followed by four single-byte flags into a 12-byte payload.
 */
package com.dravitro.bluetooth.bean;

import com.dravitro.bluetooth.decoder.ByteUtils;

import java.nio.ByteBuffer;

/**
 * 0x02(指令代码)+12(字节数据长度)+摇杆X轴坐标(4)+摇杆y轴坐标(4)+速度档位(1)+喇叭(1)+喇叭(1)+关机(1)
 */
public class CommandControl implements ICommand {
	
	private static CommandControl sInstance;
	
	public static CommandControl getInstance() {
		if (sInstance == null) {
			sInstance = new CommandControl();
		}
		return sInstance;
	}

	private CommandControl() {
		reset();
	}
	
	public float coordinateX;
	public float coordinateY;
	public byte speedGear;
	public byte lampLight;
	public byte beep;
	public byte shutdown;
	
	public void reset() {
		coordinateX = 0;
		coordinateY = 0;
		speedGear = 0;
		lampLight = 0;
		beep = 0;
		shutdown = 0;
	}

	@Override
	public byte getCommand() {
		return 0x02;
	}

	@Override
	public byte[] toByte() {
		// Twelve bytes leave eight for the two coordinate encodings; if ByteUtils returns more
		// than that, put throws BufferOverflowException.
		ByteBuffer bb = ByteBuffer.allocate(12);
		bb.put(ByteUtils.getBytes(coordinateX));
		bb.put(ByteUtils.getBytes(coordinateY));
		bb.put(speedGear);
		bb.put(lampLight);
		bb.put(beep);
		bb.put(shutdown);
		return bb.array();
	}
	
	@Override
	public String toString() {
		String string = "";
		string += "\n摇杆X轴坐标:" + coordinateX;
		string += "\n摇杆Y轴坐标:" + coordinateY;
		string += "\n速度档位: " + (int)speedGear + "档";
		string += "\n喇叭: " + (lampLight > 0 ? "开" :"关");
		// Values above 0 print as a shutdown request, and 0 or negative values print as none.
		string += "\n关机:" +( shutdown > 0 ? "请求关机" : "无");
		
		return string;
	}

}
