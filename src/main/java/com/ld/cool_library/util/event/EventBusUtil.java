/*
 * Posts an EventModel, with or without data, on the default EventBus, which hands it to every
 * registered EventModel subscriber.
 */
package com.ld.cool_library.util.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts EventModels on the default EventBus.
 */
public class EventBusUtil {

    public static void sendModel(int code) {
        EventBus.getDefault().post(new EventModel(code));
    }

    public static void sendModel(int code, Object data) {
        EventBus.getDefault().post(new EventModel(code, data));
    }
}
