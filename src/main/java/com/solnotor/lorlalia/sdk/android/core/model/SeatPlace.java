package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped place in a seat map, positioned by x and y.
 */
public class SeatPlace {
    /**
     * Gets the place X-axis position in the seat map
     */
    @SerializedName(value = "x")
    protected Integer x;

    /**
     * Gets the place Y-axis position in the seat map
     */
    @SerializedName(value = "y")
    protected Integer y;

    /**
     * Gets the place type
     */
    @SerializedName(value = "type")
    protected String type;

    /**
     * Gets the place label
     */
    @SerializedName(value = "label")
    protected String label;

    /**
     * Gets whether a place is available or not
     */
    @SerializedName(value = "isAvailable")
    protected Boolean isAvailable;

    /**
     * Boxed and nullable with no getter here.
     */
    @SerializedName(value = "equipmentCode")
    protected Integer equipmentCode;

    /**
     * Null means not reported; treat it separately from false.
     */
    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    /**
     * Boxed coordinate; null if the JSON omits it.
     */
    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }
}
