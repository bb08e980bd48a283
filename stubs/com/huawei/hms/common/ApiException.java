package com.huawei.hms.common;

/**
 * Stand-in for Huawei's HMS SDK (not rebuilt): a failure with an HMS status code.
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super("HMS status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
