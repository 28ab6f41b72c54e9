/*
 * Holds one activity as Gson decodes it from JSON. Each field's SerializedName gives its wire key,
 * so the JSON member name, not the Java field name, decides what fills it. The fields are
 * protected and the class has no setters, so outside this package and its subclasses the values
 * come only from deserialization and are read through the getters. Every field is a boxed or
 * reference type, so a key missing from the JSON leaves it null rather than false or zero.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ActivityItem {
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
    /**
     * Integer rather than int, so an absent duration stays null; unboxing it into an int without a
     * check throws NullPointerException.
     */
    @SerializedName("duration")
    protected Integer duration;
    /**
     * allRoles and roleItemIds have no getter in this class, so only code in this package or a
     * subclass can read them.
     */
    @SerializedName("allRoles")
    protected Boolean allRoles;
    @SerializedName("roleItemIds")
    protected List<String> roleItemIds;
    @SerializedName("maxNumberOfParticipants")
    protected Integer maxNumberOfParticipants;
    @SerializedName("canBeBookedByMembers")
    protected Boolean canBeBookedByMembers;
    @SerializedName("bookingInterval")
    protected Integer bookingInterval;
    @SerializedName("bookingIntervalIsForStaff")
    protected Boolean bookingIntervalIsForStaff;
    /**
     * forAFee, like the other Boolean flags, can be true, false or null; null means the JSON did
     * not carry the key.
     */
    @SerializedName("forAFee")
    protected Boolean forAFee;
    @SerializedName("color")
    protected String color;
    @SerializedName("owner")
    protected String owner;
    @SerializedName("ownerId")
    protected String ownerId;
    @SerializedName("isAvailable")
    protected Boolean isAvailable;
    @SerializedName("isEditable")
    protected Boolean isEditable;
    @SerializedName("cancellationMinutesInAdvance")
    protected Integer cancellationMinutesInAdvance;
    @SerializedName("thirdPartiesActivityId")
    protected String thirdPartiesActivityId;
    @SerializedName("thirdPartiesActivityName")
    protected String thirdPartiesActivityName;
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;
    /**
     * Gson builds the list, and getProductGroups returns that same list object, so changes a
     * caller makes to it show up in this item.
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
        // Returns the decoded Boolean unchanged; test it with Boolean.TRUE.equals instead of
        // unboxing, since a missing key gives null.
        return canBeBookedByMembers;
    }

    public Integer getCancellationMinutesInAdvance() {
        // An absent key gives null here, not zero, so check before doing arithmetic with the
        // minutes.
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
        // Null when the JSON omits the limit; the class applies no default or range check.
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
        return productGroups;
    }

    public String getTitle() {
        return title;
    }
}
