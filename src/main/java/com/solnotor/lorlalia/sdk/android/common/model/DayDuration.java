/*
 * Holds one entry filled from JSON by Gson, which sets the fields by reflection through their
 * SerializedName keys. Only the id and the value have getters; both are boxed Integers that stay
 * null when their key is absent.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public class DayDuration {
    
    
    @com.google.gson.annotations.SerializedName("id")
    protected Integer entryId;
    @com.google.gson.annotations.SerializedName("value")
    protected Integer entryValue;
    @com.google.gson.annotations.SerializedName("duration")
    protected Integer duration;
    @com.google.gson.annotations.SerializedName("dayAsString")
    protected String dayAsString;

    /**
     *
     * @return
     * 		The Id
     */
    public Integer getEntryId() {
        return entryId;
    }
    /**
     *
     * @return
     *     The value
     */
    public Integer getEntryValue() {
        return entryValue;
    }

}
