/*
 * Holds a short staff record that Gson reads from the staffId, fullName and pictureUrl keys.
 * getPictureUrl returns the stored URL, or null.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class StaffSummary {

    @SerializedName("staffId")
    protected String staffId;

    @SerializedName("fullName")
    protected String fullName;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
