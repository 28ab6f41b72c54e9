package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import java.util.Date;

import f9.c_2;

public class FacilityMember {
    @c_2("facilityId")
    protected String facilityId;
    @c_2("facilityLogo")
    protected String facilityLogo;
    @c_2("facilityName")
    protected String facilityName;
    @c_2("facilityAddress")
    protected String facilityAddress;
    @c_2("facilityCity")
    protected String facilityCity;
    @c_2("userId")
    protected String userId;
    @c_2("firstName")
    protected String firstName;
    @c_2("lastName")
    protected String lastName;
    @c_2("birthDate")
    protected Date birthDate;
    @c_2("inclusiveGender")
    protected GenderTypes inclusiveGender;
    @c_2("gender")
    protected GenderTypes gender;
    @c_2("pictureUrl")
    protected String pictureUrl;
    @c_2("thumbPictureUrl")
    protected String thumbPictureUrl;
    @c_2("email")
    protected String email;
    /**
     * memberSince and lastVisitDate are parsed as Date by the deserializer and are null when
     * absent.
     */
    @c_2("memberSince")
    protected Date memberSince;
    @c_2("lastVisitDate")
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

    /**
     * Name getters return the stored value unchanged and may return null.
     */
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
