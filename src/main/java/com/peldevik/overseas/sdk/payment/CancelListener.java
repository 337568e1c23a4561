package com.peldevik.overseas.sdk.payment;

import android.content.DialogInterface;

/**
 * The loading dialog was cancelled: drop the request and go back.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final PayActivity payActivity;

    CancelListener(PayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the result is dropped, through onTaskCancelled; the order request itself still runs
        // to the end.
        payActivity.requestTask.cancel();
        payActivity.goBack();
    }
}
