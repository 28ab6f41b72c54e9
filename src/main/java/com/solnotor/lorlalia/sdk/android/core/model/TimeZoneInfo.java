/*
 * Gson maps a time zone with a numeric id, a display name, a string Windows id and a base offset.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class TimeZoneInfo {
    @SerializedName(value = "timeZoneId")
    protected Integer timeZoneId;

    @SerializedName(value = "name")
    protected String name;

    /**
     * String identifier, kept separate from the numeric timeZoneId above.
     */
    @SerializedName(value = "windowsId")
    protected String windowsId;

    /**
     * Stored as a whole number with no conversion; its unit is whatever the server sends.
     */
    @SerializedName(value = "baseUtcOffset")
    protected Integer baseUtcOffset;

    public Integer getBaseUtcOffset() {
        return baseUtcOffset;
    }

    public String getName() {
        return name;
    }

    public Integer getTimeZoneId() {
        return timeZoneId;
    }

    public String getWindowsId() {
        return windowsId;
    }
}
