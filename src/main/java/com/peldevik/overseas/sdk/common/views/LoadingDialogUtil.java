/*
 * Shows and hides the SDK's waiting dialog. show returns the dialog, and the caller keeps it to
 * pass to dismiss later; dismiss accepts null, so a caller may call it whether or not a dialog was
 * shown.
 */
package com.peldevik.overseas.sdk.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.peldevik.overseas.sdk.utils.ResUtil;

public class LoadingDialogUtil {
    /**
     * Shows a waiting dialog; cancelling it (back key) calls the listener.
     */
    public static Dialog show(Context context, DialogInterface.OnCancelListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(ResUtil.getLayoutId(context, "cmge_waiting_dialog"));
        // Cancelable so the back key closes it and fires the listener; dismiss() on its own does
        // not call the cancel listener.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
