// Stand-in for the Twitter Kit's SessionManager: only the members CmgeTwLoginUtil calls.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /**
     * Sessions are kept in memory only, unlike the Twitter Kit, which also persists sessions in
     * shared preferences.
     */
    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }
}
