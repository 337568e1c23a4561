package com.peldevik.overseas.sdk.common.base;

import android.content.Context;

public class DeviceUtil {
    /**
     * Held only in memory, so a new process starts with no login.
     */
    private static String entityId = null;

    /**
     * The SDK account id of the last login; null before any login and after the game quits.
     */
    public static String getEntityId(Context context) {
        return entityId;
    }

    public static void setEntityId(String id) {
        entityId = id;
    }
}
