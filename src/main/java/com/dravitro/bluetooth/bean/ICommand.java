package com.dravitro.bluetooth.bean;

/**
 * Implementations give the payload only; the command code is kept separate.
 */
public interface ICommand {
	
	/**
	 * 获取指令
	 * @return
	 */
	public byte getCommand();
	
	/**
	 * 转byte 数组
	 * @return
	 */
	public byte[] toByte();
	
	/**
	 * 转为字符串
	 * @return
	 */
	public String toString();
}
