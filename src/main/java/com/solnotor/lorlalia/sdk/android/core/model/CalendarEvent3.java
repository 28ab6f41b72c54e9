/*
 * Models a calendar event as Gson decodes it from JSON. It groups scheduling data (a nested
 * Recurrence, the repeat kind and value, start flags), booking rules (participant limits, advance
 * windows, waiting list, strike and penalty counters) and presentation data (room, picture, tags,
 * seat layout). Nested objects and enum-typed fields are decoded into their own types. Only the
 * layout has a getter, so the other fields are reachable only from this package or from
 * subclasses.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent3 {
    @SerializedName("scheduleType")
    protected ScheduleType scheduleType;
    @SerializedName("notifyUsersAboutThisEvent")
    protected Boolean notifyUsersAboutThisEvent;
    @SerializedName("bookingAvailableForGroups")
    protected List<Integer> bookingAvailableForGroups;
    /**
     * Typed as List<Object>, so Gson fills it with its generic forms (maps, lists, strings,
     * doubles, booleans) instead of a model class, and callers must cast each element.
     */
    @SerializedName("synchronizationItems")
    protected List<Object> synchronizationItems;
    @SerializedName("skus")
    protected List<Sku> skus;
    @SerializedName("autoStartEvent")
    protected Boolean autoStartEvent;
    @SerializedName("physicalActivityProfileId")
    protected String physicalActivityProfileId;
    /**
     * The map's values are decoded as strings, keyed by whatever names the JSON object used.
     */
    @SerializedName("extData")
    protected Map<String, String> extData;
    @SerializedName("notes")
    protected String notes;
    @SerializedName("synchronizationStatus")
    protected SynchronizationStatusTypesResult synchronizationStatus;
    @SerializedName("targetParticipants")
    protected Integer targetParticipants;
    /**
     * A Set, so duplicate tags in the JSON array collapse into one entry and order depends on the
     * set implementation Gson picks.
     */
    @SerializedName("tags")
    protected Set<String> tags;
    @SerializedName("actualizedStartDateTime")
    protected Date actualizedStartDateTime;
    @SerializedName("liveEvent")
    protected Boolean liveEvent;
    @SerializedName("name")
    protected String name;
    @SerializedName("room")
    protected String room;
    @SerializedName("roomId")
    protected String roomId;
    @SerializedName("recurrence")
    protected Recurrence recurrence;
    /**
     * Read together with recurrencyRepeatValue; the key string keeps its spelling, because
     * changing it would stop Gson from filling the field.
     */
    @SerializedName("recurrencyRepeatEvery")
    protected RecurrencyRepeatEveryTypes recurrencyRepeatEvery;
    @SerializedName("recurrencyRepeatValue")
    protected Integer recurrencyRepeatValue;
    @SerializedName("calendarEventType")
    protected CalendarEventType calendarEventType;
    @SerializedName("classLevel")
    protected ExpertiseLevelTypes classLevel;
    @SerializedName("eventTypeId")
    protected String eventTypeId;
    @SerializedName("assignedTo")
    protected String assignedTo;
    @SerializedName("assignedToUserId")
    protected String assignedToUserId;
    @SerializedName("assignedToDescription")
    protected String assignedToDescription;
    @SerializedName("facilityId")
    protected String facilityId;
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    @SerializedName("bookingAvailable")
    protected Boolean bookingAvailable;
    @SerializedName("maxParticipants")
    protected Integer maxParticipants;
    @SerializedName("instructions")
    protected String instructions;
    @SerializedName("isSingleOccurrence")
    protected Boolean isSingleOccurrence;
    /**
     * timeInAdvanceType and timeInAdvanceValue form a pair; this class neither checks that both
     * are present nor combines them.
     */
    @SerializedName("timeInAdvanceType")
    protected ClassBookingTimeInAdvanceTypes timeInAdvanceType;
    @SerializedName("timeInAdvanceValue")
    protected Integer timeInAdvanceValue;
    @SerializedName("bookingDaysInAdvance")
    protected Integer bookingDaysInAdvance;
    @SerializedName("bookingHasWaitingList")
    protected Boolean bookingHasWaitingList;
    @SerializedName("layout")
    protected SeatMap layout;
    /**
     * strikesToGetPenalty, strikeDaysEvaluation and penaltyExpirationDays are independent
     * Integers; nothing here relates or validates them.
     */
    @SerializedName("strikesToGetPenalty")
    protected Integer strikesToGetPenalty;
    @SerializedName("strikeDaysEvaluation")
    protected Integer strikeDaysEvaluation;
    @SerializedName("penaltyExpirationDays")
    protected Integer penaltyExpirationDays;

    /**
     * Gets layout.
     *
     * @return the layout
     */
    public SeatMap getLayout() {
        // Returns the SeatMap decoded from the layout key, or null when the event JSON had none.
        return layout;
    }
}
