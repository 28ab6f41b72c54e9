/*
 * Gson-decoded round holding a list of strings from the round key, returned as the stored list.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RoundInfo {

    @SuppressWarnings("unused")
    @SerializedName("round")
    protected List<String> round;

    public List<String> getRound() {
        return round;
    }
}
