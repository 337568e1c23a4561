// Stand-in for the Facebook SDK's AccessToken: only the members CmgeFbLoginUtil calls.
package com.facebook;

public class AccessToken {
    // The token of the last successful login; LoginManager.logOut() clears it.
    private static AccessToken current;

    private final String token;
    private final String userId;

    /**
     * Unlike Facebook's, carries no expiry or permissions.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
