/*
 * Built on the screen's side with the order's fields, it adds the logged-in account id, then runs
 * SdkApi.order on a worker thread through RequestTask. onResult turns the reply into a
 * PayCallbackInfo with the fee point and a status, and hands it to the pay screen's showResult. A
 * cancelled task skips onResult, so no result is shown.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.app.Activity;

import com.peldevik.overseas.sdk.common.base.DeviceUtil;
import com.peldevik.overseas.sdk.common.util.RequestTask;
import com.peldevik.overseas.sdk.login.api.SdkApi;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.peldevik.overseas.sdk.utils.ResUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Places an order with the SDK server and shows the pay screen's result: paid or failed.
 */
public class OrderTask extends RequestTask {
    final PayActivity payActivity;
    final Map<String, String> params;

    public OrderTask(PayActivity activity, Map<String, String> params) {
        this.payActivity = activity;
        this.params = params;
        // Changes the caller's map. The id is read at construction, not when the request runs, and
        // a null id, meaning no login, is left out by post.
        params.put("userId", DeviceUtil.getEntityId(activity));
    }

    @Override
    public Activity getActivity() {
        return payActivity;
    }

    @Override
    protected Object runInBackground() {
        return SdkApi.order(params);
    }

    @Override
    protected void onResult(Object result) {
        PayCallbackInfo info = new PayCallbackInfo();
        // The fee point is copied so the game can tell which purchase the result belongs to.
        info.feePointId = params.get("feePointId");
        if (isPaid((String) result)) {
            info.statusCode = 0;
        } else {
            info.statusCode = -1;
            info.desc = payActivity.getString(ResUtil.getStringId(payActivity, "cmge_pay_purchase_failure"));
        }
        payActivity.showResult(info);
    }

    /**
     * Any parse problem counts as not paid: {"code":0,"data":{"paid":false}} fails, and so do
     * {"code":0} with no data and null text from an unreachable server.
     */
    static boolean isPaid(String text) {
        try {
            JSONObject response = new JSONObject(text);
            return response.getInt("code") == 0 && response.getJSONObject("data").getBoolean("paid");
        } catch (Exception e) {
            return false;
        }
    }
}
