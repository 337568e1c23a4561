package com.peldevik.overseas.sdk.payment;

import android.view.View;

import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;

/**
 * The failure dialog's button: with retry the dialog closes and the screen stays for another
 * try; without, it ends the payment as PayConfirmListener does.
 */
class PayRetryListener extends PayConfirmListener {
    final boolean retry;

    PayRetryListener(PayActivity activity, boolean retry, PayCallbackInfo info) {
        super(activity, info);
        this.retry = retry;
    }

    @Override
    public void onClick(View view) {
        // Retry only closes the dialog. The game is not told, and the pay screen stays open.
        if (retry) {
            payActivity.resultDialog.dismiss();
        } else {
            super.onClick(view);
        }
    }
}
