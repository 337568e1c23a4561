package com.peldevik.overseas.sdk.payment.common.entity;

/**
 * A sub-channel of a type-56 channel.
 */
public class PayChannel {
    /**
     * Filled by JsonUtil from a channel's channelData text.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
