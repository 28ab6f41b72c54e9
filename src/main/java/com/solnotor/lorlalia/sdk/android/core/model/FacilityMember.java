/*
 * Pairs one facility's data (id, logo, name, address, city) with a person's details and visit
 * dates, as decoded by Gson. The getters expose only part of the fields. The birth date, genders,
 * email, thumbnail and last visit remain readable only within the package or by subclasses, and
 * any field missing from the JSON is null.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class FacilityMember {
    @SerializedName("facilityId")
    protected String facilityId;
    @SerializedName("facilityLogo")
    protected String facilityLogo;
    @SerializedName("facilityName")
    protected String facilityName;
    @SerializedName("facilityAddress")
    protected String facilityAddress;
    @SerializedName("facilityCity")
    protected String facilityCity;
    @SerializedName("userId")
    protected String userId;
    @SerializedName("firstName")
    protected String firstName;
    @SerializedName("lastName")
    protected String lastName;
    @SerializedName("birthDate")
    protected Date birthDate;
    /**
     * inclusiveGender and gender are separate keys of the same enum type; the class does not
     * derive one from the other.
     */
    @SerializedName("inclusiveGender")
    protected GenderTypes inclusiveGender;
    @SerializedName("gender")
    protected GenderTypes gender;
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;
    @SerializedName("email")
    protected String email;
    /**
     * getMemberSince returns this Date object itself, so mutating it changes the member record;
     * lastVisitDate has no getter.
     */
    @SerializedName("memberSince")
    protected Date memberSince;
    @SerializedName("lastVisitDate")
    protected Date lastVisitDate;

    public String getFacilityLogo() {
        return facilityLogo;
    }

    /**
     * Gets facility name.
     *
     * @return the facility name
     */
    public String getFacilityName() {
        return facilityName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Gets member since.
     *
     * @return the member since
     */
    public Date getMemberSince() {
        return memberSince;
    }

    /**
     * Gets picture url.
     *
     * @return the picture url
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getUserId() {
        return userId;
    }
}
