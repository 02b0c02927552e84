/*
 * Shared connect/disconnect command for code 0x07 whose two-byte payload is connect followed by
 * ble; reset sets both to 1, so a fresh instance requests a connection.
 */
package com.dravitro.bluetooth.bean;

import java.nio.ByteBuffer;

/**
 * 0x07(指令代码)+2(字节数据长度)+连接(1)+BLE(1)<br>
 * 
 * @demo 开始连接: connect = 1,  断开连接  connect = 0<br>
 */
public class CommandConnect implements ICommand {
	
	private static CommandConnect sInstance;
	
	public byte connect;
	public byte ble;
	
	public static CommandConnect getInstance() {
		if (sInstance == null) {
			sInstance = new CommandConnect();
		}
		return sInstance;
	}

	private CommandConnect() {
		reset();
	}
	
	public void reset() {
		connect = 1;
		ble = 1;
	}

	public byte getCommand() {
		return 0x07;
	}

	public byte[] toByte() {
		ByteBuffer bb = ByteBuffer.allocate(2);
		
		bb.put(connect);
		bb.put(ble);
		
		return bb.array();
	}
	
	@Override
	public String toString() {
		String string = "";
		// Any positive connect value reads as a connect request, while 0 or a negative value reads
		// as a disconnect.
		string += "\n连接:" + (connect > 0 ? "请求连接" :"请求断开");
		
		return string;
	}
	
}
