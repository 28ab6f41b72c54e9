/*
 * Describes a facility calendar query: a token, a single date or a dateStart/dateLimit range, a
 * time scope, event type filters, room, staff and participant options, and a time zone id. Callers
 * set the values they need through chained setters and then call toJson. Gson writes every
 * non-null field under its @SerializedName key, and fields left null are omitted.
 */
package com.solnotor.lorlalia.sdk.android.core.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarTimeScope;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacilityCalendarInput {
    @SerializedName("token")
    protected String token;
    @SerializedName("date")
    protected Integer date;
    /**
     * This is an enum field. Gson writes it by constant name unless the enum declares its own
     * serialized names.
     */
    @SerializedName("timeScope")
    protected CalendarTimeScope timeScope;
    @SerializedName("eventType")
    protected CalendarEventType eventType;
    @SerializedName("dateStart")
    protected Integer dateStart;
    @SerializedName("dateLimit")
    protected Integer dateLimit;
    @SerializedName("doNotLoadParticipants")
    protected Boolean doNotLoadParticipants;
    @SerializedName("room")
    protected String room;
    @SerializedName("roomId")
    protected String roomId;
    @SerializedName("eqToken")
    protected String eqToken;
    @SerializedName("evaluateParticipants")
    protected Boolean evaluateParticipants;
    @SerializedName("showParticipantsDetails")
    protected Boolean showParticipantsDetails;
    @SerializedName("staffMember")
    protected String staffMember;
    @SerializedName("roleId")
    protected String roleId;
    /**
     * This list of event types sits alongside the single eventType field. If both are set, both go
     * into the JSON, because this class does not reconcile them.
     */
    @SerializedName("eventTypes")
    protected List<CalendarEventType> eventTypes;
    @SerializedName("eventTypeId")
    protected String eventTypeId;
    @SerializedName("liveEvent")
    protected Boolean liveEvent;
    @SerializedName("showAlsoEventsWithSyncErrors")
    protected Boolean showAlsoEventsWithSyncErrors;
    @SerializedName("userOlsonTimeZoneId")
    protected String userOlsonTimeZoneId;

    /**
     * Date values are plain Integers passed through unchanged, and this class does no range or
     * format check on them.
     */
    public FacilityCalendarInput setDate(Integer date) {
        this.date = date;
        return this;
    }

    public FacilityCalendarInput setDateLimit(Integer dateLimit) {
        this.dateLimit = dateLimit;
        return this;
    }

    public FacilityCalendarInput setDateStart(Integer dateStart) {
        this.dateStart = dateStart;
        return this;
    }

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
     * A new Gson is built on each call, so the result reflects the fields as they are at call
     * time.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
