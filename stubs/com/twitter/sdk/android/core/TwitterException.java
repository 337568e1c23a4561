// Stand-in for the Twitter Kit's TwitterException: only the members CmgeTwLoginUtil calls.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TwitterException(String message) {
        super(message);
    }
}
