/*
 * Wraps the JSON eventItems array as a list of CalendarEvent2. The getter returns null, not an
 * empty list, when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarEventList {

    @SerializedName("eventItems")
    protected List<CalendarEvent2> eventItems;

    public List<CalendarEvent2> getEventItems() {
        return eventItems;
    }
}
