package com.dravitro.bluetooth.communicator;

import com.dravitro.bluetooth.bean.ICommand;

/**
 * Lifecycle contract implemented by BTCommunicator: init with a path and timeout in ms, sendTo,
 * uninit.
 */
public interface IWorker {
	
	int init(String path, int timeout);
	
	int sendTo(ICommand command);
	
	int uninit();
}
