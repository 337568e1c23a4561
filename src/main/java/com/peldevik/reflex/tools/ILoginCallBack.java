package com.peldevik.reflex.tools;

/**
 * How a sign-in helper reports its result: the third-party id and token, or a failure.
 */
public interface ILoginCallBack {
    void loginResult(boolean success, String id, String token);
}
