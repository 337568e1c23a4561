package com.peldevik.overseas.sdk.common.base;

/**
 * The fields every SDK server answer carries; code 0 means success.
 */
public class BaseResponse {
    /**
     * Stays -1 when the answer has no "code" key, so it never reads as success.
     */
    public int code = -1;
    public String message;
}
