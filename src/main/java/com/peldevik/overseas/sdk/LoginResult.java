package com.peldevik.overseas.sdk;

/**
 * The SDK account the server signed at login.
 */
public class LoginResult {
    /**
     * Filled by matching field names from the answer's "data" object.
     */
    public String userId;
    public long timestamp;
    public String sign;
}
