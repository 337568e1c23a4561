/*
 * Error page for the pay screen: inflates the SDK's error layout and puts the caller's message in
 * its single text view.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.content.Context;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.views.SdkView;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class PayErrorView extends SdkView {
    public PayErrorView(Context context, String error) {
        super(context);
        inflateLayout("cmge_pay_paylist_error_view");
        ((TextView) findViewById(ResUtil.getId(context, "cmge_pay_error"))).setText(error);
    }
}
