package com.peldevik.overseas.sdk.payment.common.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.views.SdkView;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannelInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayOrder;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.Map;

/**
 * One channel: the goods and the channel's name, and a pay button that places the order.
 */
public class PayChannelView extends SdkView {
    final PayActivity payActivity;
    final PayOrder payOrder;
    final PayChannelInfo channelInfo;

    /**
     * mode is 1 when the channel is the only one, shown without the list, and 0 when it was
     * picked from the list.
     */
    public PayChannelView(PayActivity activity, PayOrder order, int mode, PayChannelInfo channelInfo) {
        super(activity);
        this.payActivity = activity;
        this.payOrder = order;
        this.channelInfo = channelInfo;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView description = new TextView(activity);
        description.setText(order.getGoodsName() + " - " + channelInfo.getName());
        content.addView(description);
        Button payButton = new Button(activity);
        // The label is looked up by name at run time. A missing string gives id 0, and setText(0)
        // then throws.
        payButton.setText(ResUtil.getStringId(activity, "cmge_pay_billing"));
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The channel's pay type is added to the order's parameters at tap time, not at
                // construction.
                Map<String, String> params = payOrder.toParams();
                params.put("payType", String.valueOf(channelInfo.getPayType()));
                // No reference to the task is kept, so unlike the card view this charge cannot be
                // cancelled from the view.
                new OrderTask(payActivity, params).start();
            }
        });
        content.addView(payButton);
        addView(content);
    }
}
