/*
 * Application base that initializes utilcode with this application, then leaves Logger a single
 * Android adapter whose output is controlled by the subclass's isDebug.
 */
package com.ld.cool_library.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Base application: starts utilcode and lets Logger print only in debug builds.
 */
public abstract class BaseCoolApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // Clearing first means no earlier adapter keeps logging regardless of isDebug.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Evaluated on every log call, for every priority and tag.
                return isDebug();
            }
        });
    }

    public abstract boolean isDebug();
}
