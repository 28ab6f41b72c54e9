package com.solnotor.lorlalia.sdk.android.common.internal;

import java.io.IOException;

/**
 * A signed RPC call answered with an HTTP status other than 200.
 */
public class StatusCodeException extends IOException {
    private final int statusCode;

    public StatusCodeException(int statusCode) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
