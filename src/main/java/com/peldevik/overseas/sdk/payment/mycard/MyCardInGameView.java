/*
 * Card-charge form for one sub-channel. The submit button reads and trims both fields and refuses
 * an empty one with a toast. Otherwise it starts an order request with the order's params plus
 * type 56, the sub-channel id and the card details. The running request is kept so quit can cancel
 * it.
 */
package com.peldevik.overseas.sdk.payment.mycard;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldevik.overseas.sdk.common.views.SdkView;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannel;
import com.peldevik.overseas.sdk.payment.common.entity.PayOrder;
import com.peldevik.overseas.sdk.payment.common.views.OrderTask;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.Map;

/**
 * MyCard in-game charge: a card number and password charged through a sub-channel.
 */
public class MyCardInGameView extends SdkView {
    final PayActivity payActivity;
    final PayOrder payOrder;
    final PayChannel channel;
    final EditText cardNumber;
    final EditText cardPassword;
    /**
     * Null until the first accepted submit; each later submit replaces it with a new task.
     */
    OrderTask orderTask;

    public MyCardInGameView(PayActivity activity, PayOrder order, PayChannel channel) {
        super(activity);
        this.payActivity = activity;
        this.payOrder = order;
        this.channel = channel;
        inflateLayout("cmge_ingame_view");
        cardNumber = (EditText) findViewById(ResUtil.getId(activity, "cmge_ingame_pay_card_no"));
        cardPassword = (EditText) findViewById(ResUtil.getId(activity, "cmge_ingame_pay_card_pass"));
        findViewById(ResUtil.getId(activity, "cmge_ingame_pay_submit_bt")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    void submit() {
        // Trimming means a field that holds only spaces counts as empty.
        String number = cardNumber.getText().toString().trim();
        String password = cardPassword.getText().toString().trim();
        // The number is checked first, so with both fields empty only the number toast shows.
        if (number.length() == 0) {
            Toast.makeText(payActivity, ResUtil.getStringId(payActivity, "cmge_pay_ingame_card_number_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(payActivity, ResUtil.getStringId(payActivity, "cmge_pay_ingame_card_pass_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = payOrder.toParams();
        // Fixed at 56, the type under which the list shows these sub-channels.
        params.put("payType", "56");
        params.put("channelId", channel.getId());
        params.put("cardNo", number);
        params.put("cardPass", password);
        orderTask = new OrderTask(payActivity, params);
        orderTask.start();
    }

    /**
     * Abandons the charge in progress: its answer is no longer shown.
     */
    public void quit() {
        // Quit before any accepted submit finds no task and does nothing.
        if (orderTask != null) {
            orderTask.cancel();
        }
    }
}
