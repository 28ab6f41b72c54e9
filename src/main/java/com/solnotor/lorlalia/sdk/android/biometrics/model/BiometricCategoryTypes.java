/*
 * Lists the category values that descriptors and measurements carry, each paired with a string
 * equal to the constant's own name.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

public enum BiometricCategoryTypes {

    BodyComposition("BodyComposition"),
    Anthropometric("Anthropometric"),
    Clinical("Clinical"),
    Cardiovascular("Cardiovascular"),
    Performance("Performance"),
    GeneralMilitaryFitnessIndicators("GeneralMilitaryFitnessIndicators"),
    MilitarySpecificyFitnessIndicators("MilitarySpecificyFitnessIndicators"),
    DefensieConditieProef("DefensieConditieProef"),

    _Undefined("_Undefined");

    private final String mValue;
    BiometricCategoryTypes(String value) {
        mValue = value;
    }
    /**
     * Returns the stored string, which for every constant matches name(); under Gson's default
     * enum handling an unknown category string is read as null, not _Undefined.
     */
    @Override
    public String toString() {
        return this.mValue;
    }
}
