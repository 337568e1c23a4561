// Stand-in for the Twitter Kit's Twitter: only the members CmgeTwLoginUtil calls.
package com.twitter.sdk.android.core;

import android.util.Log;

public final class Twitter {
    private Twitter() {
    }

    // Hands the auth config to TwitterCore; a later call replaces an earlier one.
    public static void initialize(TwitterConfig config) {
        TwitterCore.getInstance().setAuthConfig(config.authConfig);
        if (config.logger != null) {
            String key = (config.authConfig == null) ? null : config.authConfig.getConsumerKey();
            config.logger.log(config.debug ? Log.DEBUG : Log.INFO, "Twitter",
                    "Initialized with consumer key " + key + ", debug=" + config.debug);
        }
    }
}
