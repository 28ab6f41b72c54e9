package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

import f9.c_2;

/**
 * Data model for an activity with its allowed roles; keys mirror ActivityItem plus the roles list,
 * so a key change here usually needs the same change there.
 */
public class BookableActivity {
    /**
     * List of Role objects, while roleItemIds holds only ids; both are kept as sent and nothing
     * here keeps them consistent.
     */
    @c_2("roles")
    protected List<Role> roles;
    @c_2("isEditable")
    protected Boolean isEditable;
    @c_2("color")
    protected String color;
    @c_2("id")
    protected String id;
    @c_2("name")
    protected String name;
    @c_2("title")
    protected String title;
    @c_2("description")
    protected String description;
    @c_2("pictureUrl")
    protected String pictureUrl;
    @c_2("duration")
    protected Integer duration;
    @c_2("allRoles")
    protected Boolean allRoles;
    @c_2("roleItemIds")
    protected List<String> roleItemIds;
    /**
     * Boxed Integer; null means no value was sent, not a limit of zero.
     */
    @c_2("maxNumberOfParticipants")
    protected Integer maxNumberOfParticipants;
    @c_2("canBeBookedByMembers")
    protected Boolean canBeBookedByMembers;
    @c_2("bookingInterval")
    protected Integer bookingInterval;
    @c_2("bookingIntervalIsForStaff")
    protected Boolean bookingIntervalIsForStaff;
    @c_2("forAFee")
    protected Boolean forAFee;
    @c_2("owner")
    protected String owner;
    @c_2("ownerId")
    protected String ownerId;
    @c_2("isAvailable")
    protected Boolean isAvailable;
    @c_2("cancellationMinutesInAdvance")
    protected Integer cancellationMinutesInAdvance;
    @c_2("thirdPartiesActivityId")
    protected String thirdPartiesActivityId;
    @c_2("thirdPartiesActivityName")
    protected String thirdPartiesActivityName;
    @c_2("physicalActivityId")
    protected String physicalActivityId;
    @c_2("productGroups")
    protected List<KeyNamePair> productGroups;
    @c_2("skus")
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
        return canBeBookedByMembers;
    }

    /**
     * Returns null when the key is absent; callers that unbox it must check first.
     */
    public Integer getCancellationMinutesInAdvance() {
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
        return productGroups;
    }

    public String getTitle() {
        return title;
    }
}
