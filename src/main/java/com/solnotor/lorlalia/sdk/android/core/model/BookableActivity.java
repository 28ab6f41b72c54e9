/*
 * Holds a bookable activity decoded by Gson, with the same JSON keys and the same getters as
 * ActivityItem plus a roles list. The two classes are not related by inheritance, so a value of
 * one cannot be passed where the other is expected even though their content matches. Values
 * arrive only through deserialization here, because no setters exist, and any key absent from the
 * JSON leaves its field null.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BookableActivity {
    /**
     * roles exists only in this class and has no getter here; Gson matches it by its key, so where
     * it sits among the fields does not matter.
     */
    @SerializedName("roles")
    protected List<Role> roles;
    @SerializedName("isEditable")
    protected Boolean isEditable;
    @SerializedName("color")
    protected String color;
    @SerializedName("id")
    protected String id;
    @SerializedName("name")
    protected String name;
    @SerializedName("title")
    protected String title;
    @SerializedName("description")
    protected String description;
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    @SerializedName("duration")
    protected Integer duration;
    @SerializedName("allRoles")
    protected Boolean allRoles;
    @SerializedName("roleItemIds")
    protected List<String> roleItemIds;
    /**
     * Null when the JSON omits it; unboxing without a check throws NullPointerException.
     */
    @SerializedName("maxNumberOfParticipants")
    protected Integer maxNumberOfParticipants;
    @SerializedName("canBeBookedByMembers")
    protected Boolean canBeBookedByMembers;
    @SerializedName("bookingInterval")
    protected Integer bookingInterval;
    @SerializedName("bookingIntervalIsForStaff")
    protected Boolean bookingIntervalIsForStaff;
    @SerializedName("forAFee")
    protected Boolean forAFee;
    @SerializedName("owner")
    protected String owner;
    @SerializedName("ownerId")
    protected String ownerId;
    /**
     * isAvailable and the other Booleans are three-valued: true, false, or null for a missing key.
     */
    @SerializedName("isAvailable")
    protected Boolean isAvailable;
    @SerializedName("cancellationMinutesInAdvance")
    protected Integer cancellationMinutesInAdvance;
    @SerializedName("thirdPartiesActivityId")
    protected String thirdPartiesActivityId;
    @SerializedName("thirdPartiesActivityName")
    protected String thirdPartiesActivityName;
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;
    /**
     * Lists stay null when their key is absent rather than becoming empty, so callers must
     * null-check before iterating.
     */
    @SerializedName("productGroups")
    protected List<KeyNamePair> productGroups;
    @SerializedName("skus")
    protected List<Sku> skus;

    /**
     * Gets booking interval.
     *
     * @return the booking interval
     */
    public Integer getBookingInterval() {
        return bookingInterval;
    }

    /**
     * Gets can be booked by members.
     *
     * @return the can be booked by members
     */
    public Boolean getCanBeBookedByMembers() {
        // Returns the raw Boolean; use Boolean.TRUE.equals to treat null as false.
        return canBeBookedByMembers;
    }

    public Integer getCancellationMinutesInAdvance() {
        // Null when the activity JSON had no cancellationMinutesInAdvance entry.
        return cancellationMinutesInAdvance;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public Integer getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    /**
     * Gets is available.
     *
     * @return the is available
     */
    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public Integer getMaxNumberOfParticipants() {
        return maxNumberOfParticipants;
    }

    public String getName() {
        return name;
    }

    /**
     * Gets physical activity id.
     *
     * @return the physical activity id
     */
    public String getPhysicalActivityId() {
        return physicalActivityId;
    }

    /**
     * Gets picture url.
     *
     * @return the picture url
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Gets product groups.
     *
     * @return the product groups
     */
    public List<KeyNamePair> getProductGroups() {
        // Returns the stored list itself, not a copy, so caller changes affect this object.
        return productGroups;
    }

    public String getTitle() {
        return title;
    }
}
