package com.solnotor.lorlalia.sdk.android.core.model;

import json.JsonKey;

/**
 * A booking that pairs a calendar event with its staff and participant data.
 */
public class CalendarEventBooking {

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("facilityName")
    protected String facilityName;

    /**
     * The JSON key "calendarEventItem" maps to calendarEvent.
     */
    @JsonKey("calendarEventItem")
    protected CalendarEvent2 calendarEvent;

    /**
     * The JSON key "staffData" maps to staff, which holds the short StaffSummary form.
     */
    @JsonKey("staffData")
    protected StaffSummary staff;

    @JsonKey("participantData")
    protected Participant participantData;

    public CalendarEvent2 getCalendarEvent() {
        return calendarEvent;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public Participant getParticipantData() {
        return participantData;
    }

    public StaffSummary getStaff() {
        return staff;
    }
}
