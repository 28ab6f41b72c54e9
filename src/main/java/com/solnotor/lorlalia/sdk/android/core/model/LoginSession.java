package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.LoginByTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import java.util.Date;

/**
 * Gson-mapped session state after login, holding user, facility, culture and confirmation data.
 */
public class LoginSession {
    /**
     * user Identifier
     */
    @SerializedName(value = "userId")
    protected String userId;
    /**
     * User's application Id
     */
    @SerializedName(value = "applicationId")
    protected String applicationId;
    /**
     * User's state
     */
    @SerializedName(value = "status")
    protected LoginStatusTypes status;
    /**
     * User culture Info (e.g. en - US)
     */
    @SerializedName(value = "userCulture")
    protected String userCulture;
    /**
     * App default culture (e.g. en - US)
     */
    @SerializedName(value = "defaultCulture")
    protected String defaultCulture;
    /**
     * User Measurement System based on UserCulture
     */
    @SerializedName(value = "measurementSystem")
    protected MeasurementSystemTypes measurementSystem;
    /**
     * Facility Url
     */
    @SerializedName(value = "facilityUrl")
    protected String facilityUrl;
    /**
     * Staff id in the PLATFORM (Not TGS)
     */
    @SerializedName(value = "staffId")
    protected String staffId;

    /**
     * Facility Id
     */
    @SerializedName(value = "facilityId")
    protected String facilityId;
    /**
     * Staff Type when logged in facility
     */
    @SerializedName(value = "userLoginType")
    protected LoginByTypes userLoginType;

    /**
     * WindowTimeZoneId
     */
    @SerializedName(value = "windowTimeZoneId")
    protected String windowTimeZoneId;

    /**
     * Indicate if it's an automatic login from a multi facility
     */
    @SerializedName(value = "isLoggedInChain")
    protected Boolean isLoggedInChain;

    /**
     * Boxed Boolean, undocumented; null when the key was absent.
     */
    @SerializedName(value = "canBeMultipleUser")
    protected Boolean canBeMultipleUser;

    /**
     * True if the account is confirmed
     */
    @SerializedName(value = "accountConfirmed")
    protected Boolean accountConfirmed;

    /**
     * If !AccountConfirmed, is the time limit by which the account must be confirmed by the user
     */
    @SerializedName(value = "accountExpiresOn")
    protected Date accountExpiresOn;

    /**
     * Null when absent; unboxing directly would throw.
     */
    public Boolean getCanBeMultipleUser() {
        return canBeMultipleUser;
    }

    /**
     * Null when absent or when the value does not map to LoginStatusTypes.
     */
    public LoginStatusTypes getStatus() {
        return status;
    }
}
