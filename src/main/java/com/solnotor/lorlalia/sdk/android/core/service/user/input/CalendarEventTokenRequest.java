/*
 * Identifies one calendar event for a token-carrying call: three chainable setters fill
 * calendarEventId, partitionDate and token, and toJson writes whichever are non-null.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class CalendarEventTokenRequest {

    @SerializedName("calendarEventId")
    protected String calendarEventId;

    /**
     * Boxed Integer so it can stay unset; null is left out of the JSON, while 0 is written as 0.
     */
    @SerializedName("partitionDate")
    protected Integer partitionDate;

    @SerializedName("token")
    protected String token;

    public CalendarEventTokenRequest setCalendarEventId(String calendarEventId) {
        this.calendarEventId = calendarEventId;

        return this;
    }

    public CalendarEventTokenRequest setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;

        return this;
    }

    public CalendarEventTokenRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
