// Stand-in for the Twitter Kit's TwitterSession: only the members CmgeTwLoginUtil calls.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;

    public TwitterSession(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
