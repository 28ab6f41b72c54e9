package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import f9.c_2;

/**
 * Data model for a calendar event; only the layout has an accessor, and other fields are read from
 * the package or subclasses.
 */
public class CalendarEvent3 {
    @c_2("scheduleType")
    protected ScheduleType scheduleType;
    @c_2("notifyUsersAboutThisEvent")
    protected Boolean notifyUsersAboutThisEvent;
    @c_2("bookingAvailableForGroups")
    protected List<Integer> bookingAvailableForGroups;
    @c_2("synchronizationItems")
    protected List<Object> synchronizationItems;
    @c_2("skus")
    protected List<Sku> skus;
    @c_2("autoStartEvent")
    protected Boolean autoStartEvent;
    @c_2("physicalActivityProfileId")
    protected String physicalActivityProfileId;
    @c_2("extData")
    protected Map<String, String> extData;
    @c_2("notes")
    protected String notes;
    @c_2("synchronizationStatus")
    protected SynchronizationStatusTypesResult synchronizationStatus;
    @c_2("targetParticipants")
    protected Integer targetParticipants;
    /**
     * Set of tags, so duplicate tags sent by the server collapse into one entry.
     */
    @c_2("tags")
    protected Set<String> tags;
    @c_2("actualizedStartDateTime")
    protected Date actualizedStartDateTime;
    @c_2("liveEvent")
    protected Boolean liveEvent;
    @c_2("name")
    protected String name;
    @c_2("room")
    protected String room;
    @c_2("roomId")
    protected String roomId;
    @c_2("recurrence")
    protected Recurrence recurrence;
    /**
     * recurrencyRepeatEvery gives the unit and recurrencyRepeatValue the count; both are needed to
     * describe the repeat interval.
     */
    @c_2("recurrencyRepeatEvery")
    protected RecurrencyRepeatEveryTypes recurrencyRepeatEvery;
    @c_2("recurrencyRepeatValue")
    protected Integer recurrencyRepeatValue;
    @c_2("calendarEventType")
    protected CalendarEventType calendarEventType;
    @c_2("classLevel")
    protected ExpertiseLevelTypes classLevel;
    @c_2("eventTypeId")
    protected String eventTypeId;
    @c_2("assignedTo")
    protected String assignedTo;
    @c_2("assignedToUserId")
    protected String assignedToUserId;
    @c_2("assignedToDescription")
    protected String assignedToDescription;
    @c_2("facilityId")
    protected String facilityId;
    @c_2("pictureUrl")
    protected String pictureUrl;
    @c_2("bookingAvailable")
    protected Boolean bookingAvailable;
    @c_2("maxParticipants")
    protected Integer maxParticipants;
    @c_2("instructions")
    protected String instructions;
    @c_2("isSingleOccurrence")
    protected Boolean isSingleOccurrence;
    @c_2("timeInAdvanceType")
    protected ClassBookingTimeInAdvanceTypes timeInAdvanceType;
    @c_2("timeInAdvanceValue")
    protected Integer timeInAdvanceValue;
    @c_2("bookingDaysInAdvance")
    protected Integer bookingDaysInAdvance;
    @c_2("bookingHasWaitingList")
    protected Boolean bookingHasWaitingList;
    @c_2("layout")
    protected SeatMap layout;
    /**
     * strikesToGetPenalty, strikeDaysEvaluation and penaltyExpirationDays are separate values;
     * nothing here validates them together.
     */
    @c_2("strikesToGetPenalty")
    protected Integer strikesToGetPenalty;
    @c_2("strikeDaysEvaluation")
    protected Integer strikeDaysEvaluation;
    @c_2("penaltyExpirationDays")
    protected Integer penaltyExpirationDays;

    /**
     * Gets layout.
     *
     * @return the layout
     */
    public SeatMap getLayout() {
        return layout;
    }
}
