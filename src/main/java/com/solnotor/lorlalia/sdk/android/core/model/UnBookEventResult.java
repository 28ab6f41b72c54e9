/*
 * Gson maps the outcome enum of cancelling an event booking.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class UnBookEventResult {
    @SerializedName(value = "result")
    protected UnBookEventResultTypes result;

    public UnBookEventResultTypes getResult() {
        return result;
    }
}
