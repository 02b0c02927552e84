package com.dravitro.bluetooth.communicator;

/**
 * Declares the five protocol hooks that BTCommunicator leaves abstract, plus two int message
 * constants.
 */
public interface IProtocal {
	int MSG_START_MEASURE = 0x4000;
	int MSG_END_MEASURE = 0x4001;

	boolean isValid(int cmd, int cmdReceived);

	boolean isIgnore(int cmd, int cmdRecieve);

	int getExpiration(int cmd);

	Reply[] unpack(int cmd, byte[] replies);

	byte[] pack(Request command);
}
