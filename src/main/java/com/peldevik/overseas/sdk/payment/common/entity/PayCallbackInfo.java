package com.peldevik.overseas.sdk.payment.common.entity;

/**
 * What a pay screen reports: statusCode 0 paid, -1 failed or abandoned.
 */
public class PayCallbackInfo {
    public int statusCode;
    public String feePointId;
    /**
     * OrderTask sets this only on failure.
     */
    public String desc;
}
