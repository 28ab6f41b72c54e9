package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import json.JsonKey;

import java.util.Date;
import java.util.List;

public class StaffMember {

    @JsonKey("staffId")
    protected String staffId;

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("userId")
    protected String userId;

    @JsonKey("firstName")
    protected String firstName;

    @JsonKey("lastName")
    protected String lastName;

    /**
     * inclusiveGender and gender are read from two separate keys into the same enum type. Neither
     * value is derived from the other here.
     */
    @JsonKey("inclusiveGender")
    protected GenderTypes inclusiveGender;

    @JsonKey("gender")
    protected GenderTypes gender;

    @JsonKey("email")
    protected String email;

    @JsonKey("city")
    protected String city;

    @JsonKey("address")
    protected String address;

    @JsonKey("description")
    protected String description;

    @JsonKey("culture")
    protected String culture;

    @JsonKey("dateOfBirth")
    protected Date dateOfBirth;

    @JsonKey("isNew")
    protected Boolean isNew;

    @JsonKey("isServiceAccount")
    protected Boolean isServiceAccount;

    @JsonKey("pictureUrl")
    protected String pictureUrl;

    @JsonKey("thumbPictureUrl")
    protected String thumbPictureUrl;

    @JsonKey("roles")
    protected List<Role> roles;

    @JsonKey("enable")
    protected Boolean enable;

    /**
     * The coach's facility is kept as a Facility3, a different type from Facility2.
     */
    @JsonKey("coachFacility")
    protected Facility3 coachFacility;

    /**
     * displayFullName is its own key. It is not built from firstName and lastName in this class.
     */
    @JsonKey("displayFullName")
    protected String displayFullName;

    @JsonKey("skills")
    protected List<String> skills;

    public Facility3 getCoachFacility() {
        return coachFacility;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayFullName() {
        return displayFullName;
    }

    public String getEmail() {
        return email;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Returns the stored list itself, so changes by the caller are shared with this object.
     */
    public List<String> getSkills() {
        return skills;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getThumbPictureUrl() {
        return thumbPictureUrl;
    }

    public String getUserId() {
        return userId;
    }
}
