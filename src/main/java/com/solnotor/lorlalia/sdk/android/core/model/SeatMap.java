/*
 * Gson maps a seat layout: grid size as rows and cols, and the places as SeatPlace objects.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatMap {
    /**
     * Boxed, so a missing dimension reads as null, not zero; check before doing arithmetic on it.
     */
    @SerializedName(value = "rows")
    protected Integer rows;

    @SerializedName(value = "cols")
    protected Integer cols;

    /**
     * Nothing here checks that the places fit inside rows by cols.
     */
    @SerializedName(value = "places")
    protected List<SeatPlace> places;

    public Integer getCols() {
        return cols;
    }

    public List<SeatPlace> getPlaces() {
        return places;
    }

    public Integer getRows() {
        return rows;
    }
}
