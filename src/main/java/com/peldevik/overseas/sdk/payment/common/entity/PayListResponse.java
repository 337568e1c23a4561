package com.peldevik.overseas.sdk.payment.common.entity;

/**
 * The pay list: the channels as JSON text, and whether they show as a list or as one channel.
 */
public class PayListResponse {
    /**
     * The channel array as JSON text; parse it again, for example with parseArray.
     */
    private String channelList;
    private boolean listMode;

    public String getChannelList() {
        return channelList;
    }

    public boolean isListMode() {
        return listMode;
    }
}
