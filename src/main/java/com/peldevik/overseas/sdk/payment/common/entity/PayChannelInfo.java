package com.peldevik.overseas.sdk.payment.common.entity;

/**
 * A pay channel; channelData is the JSON text of its sub-channels (type 56).
 */
public class PayChannelInfo {
    private int payType;
    private String name;
    /**
     * Arrives as JSON text even when the server sends an array; parse it again.
     */
    private String channelData;

    public int getPayType() {
        return payType;
    }

    public String getName() {
        return name;
    }

    public String getChannelData() {
        return channelData;
    }
}
