package com.alneza.base.http;

/**
 * Common part of every server response: a result code and its message.
 */
public class HttpResModel {
    private int msgCode;
    private String msgInfo;

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }
}
