package com.solnotor.lorlalia.sdk.android.common.internalInterface.common;

/**
 * One error of a legacy RPC reply: the field it concerns (may be null) and its message,
 * read by Gson from {"field": ..., "errorMessage": ...}.
 */
public class ApiError {

    protected String field;
    protected String errorMessage;
    /** The error's kind and details, where the reply gives them ({"type": ..., "details": ...}). */
    protected String type;
    protected String details;

    public String getField() {
        return field;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getType() {
        return type;
    }

    public String getDetails() {
        return details;
    }

    public ApiError setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
}
