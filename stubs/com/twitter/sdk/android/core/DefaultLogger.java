// Stand-in for the Twitter Kit's DefaultLogger: only the members CmgeTwLoginUtil calls.
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger {
    private final int logLevel;

    // logLevel is an android.util.Log priority; messages below it are dropped.
    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    public void log(int priority, String tag, String message) {
        if (priority >= logLevel) {
            Log.println(priority, tag, message);
        }
    }
}
