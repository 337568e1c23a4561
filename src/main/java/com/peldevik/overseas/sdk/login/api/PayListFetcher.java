package com.peldevik.overseas.sdk.login.api;

import android.content.Context;

import com.peldevik.overseas.sdk.payment.common.entity.PayRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayListFetcher {
    private static PayListFetcher instance;

    /**
     * The context is not used; one fetcher serves the whole process.
     */
    public static synchronized PayListFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new PayListFetcher();
        }
        return instance;
    }

    /**
     * The pay channels for the request's fee point: the server's answer, or null when the server
     * cannot be reached.
     */
    public String getPayList(PayRequest request) {
        // A null id is left out of the form by SdkApi.post.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("feePointId", request.getFeePointId());
        params.put("serverId", request.getServerId());
        params.put("roleId", request.getRoleId());
        return SdkApi.post("/pay/list", params);
    }
}
