package com.alneza.service;

import android.os.Message;

/**
 * Holds the listener interface for receivers of Bluetooth messages.
 */
public class GlobalHandler {

    public interface HandleMsgListener {
        void handleMsg(Message msg);
    }
}
