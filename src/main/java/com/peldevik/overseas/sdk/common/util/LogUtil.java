/*
 * Sends SDK messages to Android's debug log under one fixed tag.
 */
package com.peldevik.overseas.sdk.common.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "CmgeSdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
