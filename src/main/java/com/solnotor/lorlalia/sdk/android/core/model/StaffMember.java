/*
 * Holds one staff member as Gson reads it from JSON, including a nested Facility3 and lists of
 * roles and skills. Every field is boxed or a reference, so absent keys read back as null. The
 * getters return stored values unchanged and derive nothing.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class StaffMember {

    @SerializedName("staffId")
    protected String staffId;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("userId")
    protected String userId;

    @SerializedName("firstName")
    protected String firstName;

    @SerializedName("lastName")
    protected String lastName;

    /**
     * inclusiveGender and gender are separate fields of the same type, filled from different keys
     * and never reconciled here.
     */
    @SerializedName("inclusiveGender")
    protected GenderTypes inclusiveGender;

    @SerializedName("gender")
    protected GenderTypes gender;

    @SerializedName("email")
    protected String email;

    @SerializedName("city")
    protected String city;

    @SerializedName("address")
    protected String address;

    @SerializedName("description")
    protected String description;

    @SerializedName("culture")
    protected String culture;

    /**
     * Parsed by the Gson instance's Date handling, and null when the key is missing.
     */
    @SerializedName("dateOfBirth")
    protected Date dateOfBirth;

    @SerializedName("isNew")
    protected Boolean isNew;

    @SerializedName("isServiceAccount")
    protected Boolean isServiceAccount;

    /**
     * pictureUrl and thumbPictureUrl come from separate keys, and neither one is derived from the
     * other.
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;

    @SerializedName("roles")
    protected List<Role> roles;

    @SerializedName("enable")
    protected Boolean enable;

    @SerializedName("coachFacility")
    protected Facility3 coachFacility;

    /**
     * Read from its own key rather than built from firstName and lastName, so it can differ from
     * them or be null while they are set.
     */
    @SerializedName("displayFullName")
    protected String displayFullName;

    @SerializedName("skills")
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
     * Returns the stored list itself, or null if the JSON had no skills key.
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
