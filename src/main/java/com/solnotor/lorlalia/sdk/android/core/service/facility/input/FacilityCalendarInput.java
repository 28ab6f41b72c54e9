package com.solnotor.lorlalia.sdk.android.core.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarTimeScope;

import f9.c_2;

import java.util.List;

/**
 * Calendar query body. Only the fields with setters below can be filled from outside the package;
 * any field left null is dropped from the JSON.
 */
public class FacilityCalendarInput {
    @c_2("token")
    protected String token;
    @c_2("date")
    protected Integer date;
    @c_2("timeScope")
    protected CalendarTimeScope timeScope;
    @c_2("eventType")
    protected CalendarEventType eventType;
    @c_2("dateStart")
    protected Integer dateStart;
    @c_2("dateLimit")
    protected Integer dateLimit;
    @c_2("doNotLoadParticipants")
    protected Boolean doNotLoadParticipants;
    @c_2("room")
    protected String room;
    @c_2("roomId")
    protected String roomId;
    @c_2("eqToken")
    protected String eqToken;
    @c_2("evaluateParticipants")
    protected Boolean evaluateParticipants;
    @c_2("showParticipantsDetails")
    protected Boolean showParticipantsDetails;
    @c_2("staffMember")
    protected String staffMember;
    @c_2("roleId")
    protected String roleId;
    @c_2("eventTypes")
    protected List<CalendarEventType> eventTypes;
    @c_2("eventTypeId")
    protected String eventTypeId;
    @c_2("liveEvent")
    protected Boolean liveEvent;
    @c_2("showAlsoEventsWithSyncErrors")
    protected Boolean showAlsoEventsWithSyncErrors;
    @c_2("userOlsonTimeZoneId")
    protected String userOlsonTimeZoneId;

    /**
     * Returns this for chaining. date, dateStart and dateLimit are independent Integers; this
     * class does not check them against one another.
     */
    public FacilityCalendarInput setDate(Integer date) {
        this.date = date;
        return this;
    }

    public FacilityCalendarInput setDateLimit(Integer dateLimit) {
        this.dateLimit = dateLimit;
        return this;
    }

    /**
     * No ordering against dateLimit is checked here. For example, a dateStart after dateLimit is
     * sent unchanged.
     */
    public FacilityCalendarInput setDateStart(Integer dateStart) {
        this.dateStart = dateStart;
        return this;
    }

    /**
     * Both eventType and the eventTypes list exist. Setting one does not clear or update the
     * other.
     */
    public FacilityCalendarInput setEventType(CalendarEventType eventType) {
        this.eventType = eventType;
        return this;
    }

    public FacilityCalendarInput setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
        return this;
    }

    public FacilityCalendarInput setTimeScope(CalendarTimeScope timeScope) {
        this.timeScope = timeScope;
        return this;
    }

    public FacilityCalendarInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Enums are written by Gson as their names unless they are annotated otherwise. Null fields
     * are skipped.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
