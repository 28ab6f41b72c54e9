/*
 * Gson maps the result of creating an end user into these fields. Callers read the outcome enum
 * first and then the user id or error message, since only those three have getters.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class CreateEndUserResult {
    @SerializedName(value = "result")
    protected CreateEndUserResultTypes result;

    @SerializedName(value = "userId")
    protected String userId;

    @SerializedName(value = "credentialId")
    protected String credentialId;

    @SerializedName(value = "userToken")
    protected String userToken;

    @SerializedName(value = "errorMessage")
    protected String errorMessage;

    public CreateEndUserResultTypes getResult() {
        return result;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Filled only when the server sends the key; otherwise null regardless of the result value.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

}
