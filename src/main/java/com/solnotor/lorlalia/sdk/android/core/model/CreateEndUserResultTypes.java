package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Result of end user creation
 */
public enum CreateEndUserResultTypes {

    /**
     * No Matching User
     */
    NoMatchingUser("NoMatchingUser"),
    /**
     * Parent email mandatory (underage)
     */
    ParentEmailMandatory("ParentEmailMandatory"),
    /**
     * Country parameter not valid
     */
    CountryNotValid("CountryNotValid"),
    /**
     * Policy must be accepted
     */
    PolicyMustBeAccepted("PolicyMustBeAccepted"),
    /**
     * Specified email is already used
     */
    EmailAlreadyUsed("EmailAlreadyUsed"),
    /**
     * Professional matching
     */
    ProfessionalMatching("ProfessionalMatching"),
    /**
     * Matching users
     */
    MatchingUsers("MatchingUsers"),
    /**
     * User already registered
     */
    UserAlreadyRegistered("UserAlreadyRegistered"),
    /**
     * User registration failed
     */
    CreationFailed("CreationFailed"),
    /**
     * Specified captcha not valid
     */
    CaptchaNotValid("CaptchaNotValid"),
    /**
     * Facility not valid
     */
    FacilityNotValid("FacilityNotValid"),
    /**
     * End user created
     */
    Created("Created"),
    /**
     * End user created but failed to assign the mw key
     */
    CreatedButFailedToAssignMWKey("CreatedButFailedToAssignMWKey"),
    /**
     * Integration disabled
     */
    IntegrationDisabled("IntegrationDisabled"),
    /**
     * Client's API Key not valid
     */
    ApiKeyNotValid("ApiKeyNotValid"),
    /**
     * Return url not valid for the client
     */
    ReturnUrlNotTrusted("ReturnUrlNotTrusted"),
    /**
     * External id already used
     */
    ExternalIdAlreadyUsed("ExternalIdAlreadyUsed"),
    /**
     * Token not valid to do registration
     */
    PermanentTokenNotValid("PermanentTokenNotValid"),
    /**
     * Client application not valid
     */
    ClientApplicationNotValid("ClientApplicationNotValid"),
    /**
     * Registration domain not valid
     */
    RegistrationDomainNotValid("RegistrationDomainNotValid"),

    /**
     * UseAge not valid
     */
    UseAgeNotValid("UseAgeNotValid"),
    /**
     * Fallback constant. No result string above maps to it, so callers must not read it as any
     * particular failure.
     */
    _Undefined("_Undefined");

    private final String mValue;

    private CreateEndUserResultTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
