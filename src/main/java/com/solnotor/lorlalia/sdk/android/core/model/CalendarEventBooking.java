/*
 * Pairs a booked calendar event with its facility, staff and participant data as Gson reads them.
 * The keys calendarEventItem and staffData are bound to differently named fields. A nested object
 * missing from the JSON reads back as null, so chained calls such as
 * getCalendarEvent().getEventId() need a null check first.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class CalendarEventBooking {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("facilityName")
    protected String facilityName;

    @SerializedName("calendarEventItem")
    protected CalendarEvent2 calendarEvent;

    @SerializedName("staffData")
    protected StaffSummary staff;

    @SerializedName("participantData")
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
