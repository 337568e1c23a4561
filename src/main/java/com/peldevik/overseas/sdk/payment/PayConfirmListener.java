package com.peldevik.overseas.sdk.payment;

import android.view.View;

import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;

/**
 * The result dialog's button: reports the result to the game and closes the pay screen.
 */
class PayConfirmListener implements View.OnClickListener {
    final PayActivity payActivity;
    final PayCallbackInfo info;

    PayConfirmListener(PayActivity activity, PayCallbackInfo info) {
        this.payActivity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish(), so it does not outlive its activity.
        payActivity.resultDialog.dismiss();
        if (PayActivity.payListener != null) {
            // The game hears the result before the pay screen closes.
            PayActivity.payListener.onPayFinish(info);
        }
        payActivity.finish();
    }
}
