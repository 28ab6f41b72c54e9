package com.solnotor.lorlalia.sdk.android.common.internalInterface.common;

import java.util.List;

/**
 * The envelope of a legacy RPC reply, {"data": ..., "token": ..., "errors": [...]}. The parsers
 * extend it with their payload type so that Gson reads {@code data} as that type.
 */
public class ApiResponse<T> {

    protected T data;
    protected List<ApiError> errors;
    protected String token;

    public T getData() {
        return data;
    }

    public List<ApiError> getErrors() {
        return errors;
    }

    public String getToken() {
        return token;
    }
}
