/*
 * Gson maps the login reply from JSON: the result enum, a confirmation flag, an optional user
 * profile, facilities and error texts. Callers typically check getResult before reading
 * getUserContext or getErrorMessage.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.LoginResultTypes;

import java.util.Date;
import java.util.List;

public class LoginResponse {
    @SerializedName(value = "detailedMessage")
    protected String detailedMessage;

    @SerializedName(value = "facilities")
    protected List<Facility3> facilities;

    /**
     * Pairs with mustConfirmedBy, which holds the confirmation deadline when this is false.
     */
    @SerializedName(value = "accountConfirmed")
    protected Boolean accountConfirmed;

    /**
     * If !accountConfirmed, the time limit within which the account must be confirmed by the user.
     */
    @SerializedName(value = "mustConfirmedBy")
    protected Date mustConfirmedBy;

    /**
     * Parsed recursively into a UserProfile2; null when the reply has no userContext object.
     */
    @SerializedName(value = "userContext")
    protected UserProfile2 userContext;

    /**
     * Null if the key is missing or holds a name with no LoginResultTypes constant.
     */
    @SerializedName(value = "result")
    protected LoginResultTypes result;

    @SerializedName(value = "credentialId")
    protected String credentialId;

    @SerializedName(value = "parentEmail")
    protected String parentEmail;

    @SerializedName(value = "errorMessage")
    protected String errorMessage;

    /**
     * May be null, so unboxing it in a condition can throw NullPointerException.
     */
    public Boolean getAccountConfirmed() {
        return accountConfirmed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getParentEmail() {
        return parentEmail;
    }

    public LoginResultTypes getResult() {
        return result;
    }

    public UserProfile2 getUserContext() {
        return userContext;
    }
}
