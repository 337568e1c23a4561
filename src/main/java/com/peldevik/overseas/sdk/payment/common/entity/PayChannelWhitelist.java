package com.peldevik.overseas.sdk.payment.common.entity;

import java.util.Arrays;
import java.util.List;

/**
 * The channel types this SDK can pay with: 56 (card channels with sub-channels) and 109.
 */
public class PayChannelWhitelist {
    public static List<Integer> getPayTypes() {
        // Returns a new fixed-size list on each call; add and remove throw.
        return Arrays.asList(56, 109);
    }
}
