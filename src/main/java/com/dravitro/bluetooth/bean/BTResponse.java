/*
 * Reply tagged type 3 that wraps a parsed device response so it travels alongside the other
 * replies.
 */
package com.dravitro.bluetooth.bean;

public class BTResponse implements IReply{
	
	public static final int MSG_WHAT = 3;
	
	public IResponse response;

	public BTResponse(IResponse response) {
		super();
		this.response = response;
	}

	public int getWhat() {
		return MSG_WHAT;
	}

}
