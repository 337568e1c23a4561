/*
 * Fills the pay screen's list from the channel entries, plus the separate sub-channel array for
 * type 56. Each row gets its own click handler that pushes the next view onto the pay activity.
 * Rows follow entry order, and sub-channels appear in array order at the place of their type-56
 * entry.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.views.SdkView;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannel;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannelInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayListResponse;
import com.peldevik.overseas.sdk.payment.common.entity.PayOrder;
import com.peldevik.overseas.sdk.payment.mycard.MyCardInGameView;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * The channel list: a row per channel, a type-56 channel shown as its sub-channels. A
 * sub-channel opens the card view, any other row the channel view.
 */
public class PayListView extends SdkView {
    final PayActivity payActivity;
    final PayOrder payOrder;
    final LinearLayout list;

    public PayListView(Context context, PayActivity activity, PayListResponse payList,
                       PayChannelInfo[] channelInfos, PayOrder order, PayChannel[] payChannels) {
        super(context);
        this.payActivity = activity;
        this.payOrder = order;
        inflateLayout("cmge_pay_paylist_view");
        ((TextView) findViewById(ResUtil.getId(context, "cmge_paylist_des"))).setText(order.getGoodsName());
        list = (LinearLayout) findViewById(ResUtil.getId(context, "cmge_paylist"));

        // Example: entries [56, other] with two sub-channels give three rows, the two sub-channels
        // first. With payChannels null the 56 entry gives no row, and a second 56 entry would
        // repeat the sub-channel rows.
        for (final PayChannelInfo channelInfo : channelInfos) {
            if (channelInfo.getPayType() == 56) {
                if (payChannels == null) {
                    continue;
                }
                for (final PayChannel channel : payChannels) {
                    addRow(channel.getName(), new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            payActivity.pushView(new MyCardInGameView(payActivity, payOrder, channel));
                        }
                    });
                }
            } else {
                addRow(channelInfo.getName(), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mode 0 marks the channel view as reached from the list rather than shown
                        // alone.
                        payActivity.pushView(new PayChannelView(payActivity, payOrder, 0, channelInfo));
                    }
                });
            }
        }
    }

    private void addRow(String name, OnClickListener listener) {
        // Inflated against the list so it gets its layout params, but not attached, so the text
        // and listener are set before the explicit addView.
        View row = LayoutInflater.from(getContext()).inflate(
                ResUtil.getLayoutId(getContext(), "cmge_pay_paylist_adaper"), list, false);
        ((TextView) row.findViewById(ResUtil.getId(getContext(), "cmge_pay_paylist_tv"))).setText(name);
        row.setOnClickListener(listener);
        list.addView(row);
    }
}
