/*
 * Carries the filters for a calendar event query; the chainable setters fill them in any order,
 * and toJson emits only those that were set, since the new Gson skips nulls.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CalendarEventsQueryRequest {

    /**
     * endDay and userOlsonTimeZoneId have no setter here, so without subclass or same-package
     * assignment they never appear in the output.
     */
    @SerializedName("endDay")
    protected Integer endDay;

    @SerializedName("eventTypes")
    protected List<CalendarEventType> eventTypes;

    @SerializedName("fromDay")
    protected Integer fromDay;

    @SerializedName("limit")
    protected Integer limit;

    @SerializedName("token")
    protected String token;

    @SerializedName("userOlsonTimeZoneId")
    protected String userOlsonTimeZoneId;

    @SerializedName("waitingListEvents")
    protected Boolean waitingListEvents;

    public CalendarEventsQueryRequest setEventTypes(List<CalendarEventType> eventTypes) {
        this.eventTypes = eventTypes;

        return this;
    }

    public CalendarEventsQueryRequest setFromDay(Integer fromDay) {
        this.fromDay = fromDay;

        return this;
    }

    public CalendarEventsQueryRequest setLimit(Integer limit) {
        this.limit = limit;

        return this;
    }

    public CalendarEventsQueryRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public CalendarEventsQueryRequest setWaitingListEvents(Boolean waitingListEvents) {
        this.waitingListEvents = waitingListEvents;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
