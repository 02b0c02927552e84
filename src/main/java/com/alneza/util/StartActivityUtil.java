package com.alneza.util;

import android.app.Activity;
import android.content.Intent;

import com.alneza.activity.DeviceListActivity;
import com.alneza.model.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens.
 */
public class StartActivityUtil {
    private static final StartActivityUtil INSTANCE = new StartActivityUtil();

    public static StartActivityUtil getInstance() {
        return INSTANCE;
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * Opens the device list with a copy of the devices as the "devices" extra. May be called off
     * the main thread (the search timer), so it starts from the main thread.
     */
    public void startDeviceListActivity(final Activity activity, final List<DeviceBean> devices) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, DeviceListActivity.class);
                intent.putExtra("devices", new ArrayList<>(devices));
                activity.startActivity(intent);
            }
        });
    }
}
