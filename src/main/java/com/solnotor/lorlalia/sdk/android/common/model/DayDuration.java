package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Per-day duration entry read from JSON; the wire key "id" maps to entryId and "value" to
 * entryValue.
 */
public class DayDuration {
    
    
    @f9.c_2("id")
    protected Integer entryId;
    @f9.c_2("value")
    protected Integer entryValue;
    @f9.c_2("duration")
    protected Integer duration;
    @f9.c_2("dayAsString")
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
