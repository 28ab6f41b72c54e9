/*
 * Pairs a date with the list of user actions Gson decodes for it; only the action list has a
 * getter, and it returns the stored list itself.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DayActions {

    @SuppressWarnings("unused")
    @SerializedName("day")
    protected Date day;

    @SuppressWarnings("unused")
    @SerializedName("actions")
    protected List<UserAction> actions;

    public List<UserAction> getActions() {
        return actions;
    }

}
