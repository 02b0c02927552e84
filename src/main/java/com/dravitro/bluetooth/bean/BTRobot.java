package com.dravitro.bluetooth.bean;

import java.io.Serializable;

/**
 * A chair found by discovery, or named by the app to open: its Bluetooth name and MAC address.
 */
public class BTRobot implements Serializable {

	public String name;
	public String address;

	public BTRobot(String name, String address) {
		super();
		this.name = name;
		this.address = address;
	}

}
