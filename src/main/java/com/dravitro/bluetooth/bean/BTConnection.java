/*
 * Reply reporting connection progress: state takes one of the five constants, and getWhat returns
 * 2 to mark the reply type.
 */
package com.dravitro.bluetooth.bean;

public class BTConnection implements IReply{
	
	public static final int MSG_WHAT = 2;
	
	public static final int START_CONNECT = 1;
	public static final int START_BOND= 2;
	public static final int CONNECTED = 3;
	public static final int CONNECT_FAILD= 4;
	public static final int DISCONECTED= 5;
	
	public int state;
	
	public int getWhat() {
		return MSG_WHAT;
	}

}
