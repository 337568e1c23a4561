// Stand-in for the Twitter Kit's TwitterCore: only the members CmgeTwLoginUtil calls.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>();
    private TwitterAuthConfig authConfig;

    private TwitterCore() {
    }

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    // The config Twitter.initialize gave, or null before it ran.
    public synchronized TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    synchronized void setAuthConfig(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
