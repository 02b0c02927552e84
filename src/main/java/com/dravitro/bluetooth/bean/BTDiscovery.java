/*
 * Reply for device discovery, tagged type 1. Its state holds one of three phase constants, and
 * device can carry a found robot, though the constructor sets only state.
 */
package com.dravitro.bluetooth.bean;

public class BTDiscovery implements IReply{
	
	public static final int MSG_WHAT = 1;
	
	public static final int START_DISCOVERY = 1;
	public static final int DEVICE_FOUND = 2; 
	public static final int STOP_DISCOVERY = 3; 
	
	public int state;
	public BTRobot device;
	
	public BTDiscovery(int state) {
		super();
		this.state = state;
	}

	public int getWhat() {
		return MSG_WHAT;
	}

}
