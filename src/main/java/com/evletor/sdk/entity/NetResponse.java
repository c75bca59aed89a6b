package com.evletor.sdk.entity;

/**
 * Envelope of every content-server answer (after Base64 decoding): {"statusCode":1,"success":true,"data":...}.
 * A list counts as loaded when statusCode is 1 (and, where callers check it, success is true).
 */
public class NetResponse<T> {
    private int statusCode;
    private boolean success;
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
