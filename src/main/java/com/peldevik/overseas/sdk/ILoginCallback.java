package com.peldevik.overseas.sdk;

/**
 * The login screen's answer: resultCode 0 with the signed account, else a non-zero code.
 */
public interface ILoginCallback {
    /**
     * loginResult is null whenever resultCode is not 0.
     */
    void callback(int resultCode, String resultDescription, LoginResult loginResult);
}
