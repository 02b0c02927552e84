/*
 * Builds confirm dialogs that use the platform's OK and cancel labels. Callers get the builder
 * back, so they can adjust it and must call show themselves.
 */
package com.alneza.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds OK/cancel confirm dialogs.
 */
public class DialogHelper {

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener okListener) {
        // With a null cancel listener, the cancel button only dismisses the dialog.
        return getConfirmDialog(context, message, okListener, null);
    }

    /** OK runs okListener, cancel runs cancelListener (null just closes the dialog). */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener okListener,
                                                       DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener);
    }
}
