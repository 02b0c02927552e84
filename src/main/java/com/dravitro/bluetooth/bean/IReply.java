/*
 * Reply type tag: -1 error, 1 discovery, 2 connection, 3 response.
 */
package com.dravitro.bluetooth.bean;

public interface IReply {
	/**
	 * 获取回复类型
	 * @return
	 */
	public int getWhat();
}
