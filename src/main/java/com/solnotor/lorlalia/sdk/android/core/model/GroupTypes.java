package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Role group type
 */
public enum GroupTypes {

    /**
     * Custom group
     */
    Custom("Custom"),
    /**
     * Group for premium user
     */
    PremiumUser("PremiumUser"),
    /**
     * Group for pt to customer users list
     */
    PTCustomer("PTCustomer"),
    /**
     * Group for pt to target users list
     */
    PTTarget("PTTarget"),
    /**
     * Group for mps staff
     */
    MPS("MPS"),
    /**
     * Group for correlated staff to pay system
     */
    Pay("Pay"),
    /**
     * Group for customer imported from third party softwares
     */
    ThirdParty("ThirdParty"),
    /**
     * Fallback constant, not a real group type. No conversion from text in this enum produces it.
     */
    _Undefined("_Undefined");

    private final String mValue;

    private GroupTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
