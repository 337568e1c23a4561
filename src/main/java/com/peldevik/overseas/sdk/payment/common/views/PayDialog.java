/*
 * Builds the pay-result dialog from the SDK's own layout, found by name, with the caller's HTML
 * text and confirm listener. It can't be cancelled, so only that listener decides what happens
 * next.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * The pay result: HTML text and a confirm button.
 */
public class PayDialog extends Dialog {
    public PayDialog(Context context, String details, View.OnClickListener confirmListener) {
        super(context);
        // Must come before setContentView, because the platform rejects window features requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutId(context, "cmge_pay_success_dialog"));
        setCancelable(false);
        ((TextView) findViewById(ResUtil.getId(context, "cmge_paysuccess_des"))).setText(Html.fromHtml(details));
        findViewById(ResUtil.getId(context, "cmge_paysuccess_comfirm")).setOnClickListener(confirmListener);
    }
}
