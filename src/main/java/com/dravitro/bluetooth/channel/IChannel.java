/*
 * Contract for a link opened by an id, exposing its two streams until it is closed.
 */
package com.dravitro.bluetooth.channel;

import java.io.InputStream;
import java.io.OutputStream;

public interface IChannel {

	int open(String id);
	
	InputStream getInputStream();
	
	OutputStream getOutputStream();
	
	int close();

}
