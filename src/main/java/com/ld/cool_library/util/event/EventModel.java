package com.ld.cool_library.util.event;

/**
 * An EventBus message: a code saying what happened and optional data.
 */
public class EventModel {
    private final int code;
    private final Object data;

    public EventModel(int code) {
        this(code, null);
    }

    public EventModel(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
