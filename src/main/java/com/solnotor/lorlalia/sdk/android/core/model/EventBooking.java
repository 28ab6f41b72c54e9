/*
 * Gson reads a booking from JSON: the nested itemDetails object is parsed into its own
 * CalendarEvent2, and getters expose the booking's fields.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class EventBooking {
    /**
     * Gson builds this nested object recursively from the itemDetails JSON object; it stays null
     * if that key is missing.
     */
    @SerializedName(value = "itemDetails")
    protected CalendarEvent2 itemDetails;

    @SerializedName(value = "facilityId")
    protected String facilityId;

    /**
     * True, if the facility has set penalties on  policies
     */
    @SerializedName(value = "hasPenaltiesOn")
    protected Boolean hasPenaltiesOn;

    @SerializedName(value = "externalBookingId")
    protected String externalBookingId;

    public String getExternalBookingId() {
        return externalBookingId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    /**
     * Tri-state: true, false, or null when the server omits it, so unbox with care.
     */
    public Boolean getHasPenaltiesOn() {
        return hasPenaltiesOn;
    }

    public CalendarEvent2 getItemDetails() {
        return itemDetails;
    }
}
