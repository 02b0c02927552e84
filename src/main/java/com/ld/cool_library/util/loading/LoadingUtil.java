package com.ld.cool_library.util.loading;

import android.app.Activity;

/**
 * Shows one LoadingDialog at a time and dismisses it.
 */
public class LoadingUtil {
    private static final LoadingUtil INSTANCE = new LoadingUtil();
    private LoadingDialog dialog;

    public static LoadingUtil getInstance() {
        return INSTANCE;
    }

    /** Replaces any dialog still showing. */
    public void show(Activity activity) {
        hide();
        dialog = new LoadingDialog(activity);
        dialog.show();
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
