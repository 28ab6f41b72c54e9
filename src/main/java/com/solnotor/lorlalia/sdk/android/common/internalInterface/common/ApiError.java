package com.solnotor.lorlalia.sdk.android.common.internalInterface.common;

/**
 * One error of a legacy RPC reply: the field it concerns (may be null) and its message,
 * read by Gson from {"field": ..., "errorMessage": ...}.
 */
public class ApiError {

    protected String field;
    protected String errorMessage;

    public String getField() {
        return field;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ApiError setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
}
