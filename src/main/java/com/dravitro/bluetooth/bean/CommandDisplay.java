/*
 * Shared command for code 0x04 holding ten one-byte switches for seat, lights and FM radio; toByte
 * writes them in declaration order, matching the layout in the class comment.
 */
package com.dravitro.bluetooth.bean;

import java.nio.ByteBuffer;

/**
 * 0x04(指令代码)+10(字节数据长度)+折叠(1)+起身(1)+靠背(1)+脚踏(1)+座椅(1)+左转向灯(1)+右转向灯(1)+警示灯(1)+FM开关(1)+FM调频(1)
 */
public class CommandDisplay implements ICommand {
	
	private static CommandDisplay sInstance;
	
	/**
	 * Created on first use and reused afterwards, so values persist between sends until reset is
	 * called.
	 */
	public static CommandDisplay getInstance() {
		if (sInstance == null) {
			sInstance = new CommandDisplay();
		}
		return sInstance;
	}

	private CommandDisplay() {
		reset();
	}
	
	public byte fold;
	public byte getup;
	public byte lazyback;
	public byte pedal;
	public byte seat;
	public byte leftTurnLight;
	public byte rightTurnLight;
	public byte cautionLight;
	public byte fmSwitch;
	public byte fmTuning;
	
	public void reset() {
		fold = 0;
		getup = 0;
		lazyback = 0;
		pedal = 0;
		seat = 0;
		leftTurnLight = 0;
		rightTurnLight = 0;
		cautionLight = 0;
		fmSwitch = 0;
		fmTuning = 0;
	}

	@Override
	public byte getCommand() {
		return 0x04;
	}

	@Override
	public byte[] toByte() {
		// Exactly ten single-byte puts fill the buffer, so array() returns the whole payload with
		// no unused tail.
		ByteBuffer bb = ByteBuffer.allocate(10);
		bb.put(fold);
		bb.put(getup);
		bb.put(lazyback);
		bb.put(pedal);
		bb.put(seat);
		bb.put(leftTurnLight);
		bb.put(rightTurnLight);
		bb.put(cautionLight);
		bb.put(fmSwitch);
		bb.put(fmTuning);
		return bb.array();
	}
	
	@Override
	public String toString() {
		String string = "";
		// Prints raw byte values rather than on/off text, so a field set to 1 shows as 1.
		string += "\n折叠:" + fold;
		string += "\n起身:" + getup;
		string += "\n靠背: " + lazyback;
		string += "\n脚踏: " + pedal;
		string += "\n座椅:" + seat;
		string += "\n左转向灯:" + leftTurnLight;
		string += "\n右转向灯:" + rightTurnLight;
		string += "\n警示灯: " + cautionLight;
		string += "\nFM开关: " + fmSwitch;
		string += "\nFM调频:" + fmTuning;
		
		return string;
	}


}
