package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of FacilityTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum FacilityTypes {
    PrivateClub("PrivateClub"),
    Private("Private"),
    HomeEquipmentReseller("HomeEquipmentReseller"),
    SchoolAndUniversity("SchoolAndUniversity"),
    MilitaryUniformService("MilitaryUniformService"),
    PublicAuthority("PublicAuthority"),
    HotelAndResort("HotelAndResort"),
    CorporateClub("CorporateClub"),
    SportClubAndAssociation("SportClubAndAssociation"),
    Spa("Spa"),
    MedicalAndHealth("MedicalAndHealth"),
    Residential("Residential"),
    Cruise("Cruise"),
    ManagementCompanyAndContract("ManagementCompanyAndContract"),
    LeisureClub("LeisureClub"),
    BoutiqueFitnessStudio("BoutiqueFitnessStudio"),
    TGEmployeeAndAgent("TGEmployeeAndAgent"),
    LeasingCompany("LeasingCompany"),
    OutdoorPlace("OutdoorPlace"),
    _Undefined("_Undefined");

    private final String mValue;

    FacilityTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
