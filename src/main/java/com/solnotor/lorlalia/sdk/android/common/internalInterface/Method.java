package com.solnotor.lorlalia.sdk.android.common.internalInterface;

/**
 * HTTP method of a signed RPC call; its name is what goes on the request line.
 */
public enum Method {
    GET, POST
}
