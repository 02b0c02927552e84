/*
 * Reply reporting a failure, tagged type -1, carrying a negative error code from the three
 * constants together with a message text.
 */
package com.dravitro.bluetooth.bean;

public class BTError implements IReply {
	
	public static final int MSG_WAHT = -1;
	
	public static final int BT_NOT_OPEN_ERR = -1;
	public static final int BT_CONNECTION_ERR = -2;
	public static final int BT_DEVICE_ERR = -3;
	
	public int errCode;
	public String errMessage;
	
	public BTError(int errCode, String errMessage) {
		super();
		this.errCode = errCode;
		this.errMessage = errMessage;
	}

	public int getWhat() {
		return MSG_WAHT;
	}

}
