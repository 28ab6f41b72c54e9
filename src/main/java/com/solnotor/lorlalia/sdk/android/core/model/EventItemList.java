/*
 * Wraps the eventItems JSON array so Gson decodes it into a list of CalendarEventBooking, which
 * getEventItems returns as is.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EventItemList {
    @SerializedName("eventItems")
    protected List<CalendarEventBooking> eventItems;

    /**
     * Gets event items.
     *
     * @return the event items
     */
    public List<CalendarEventBooking> getEventItems() {
        return eventItems;
    }
}
