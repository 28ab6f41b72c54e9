/*
 * Builds a facility room query as JSON, where only the exercise-status flag and the token have
 * setters and Gson writes the non-null fields.
 */
package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.ConnectedDeviceTypes;

import com.google.gson.annotations.SerializedName;

public class FacilityRoomInput {
    /**
     * justThis, eqToken and onlyThisRoom can be filled only from this package or a subclass, and
     * while left null they are absent from the JSON.
     */
    @SerializedName(value = "justThis")
    protected ConnectedDeviceTypes justThis;
    @SerializedName(value = "eqToken")
    protected String eqToken;
    @SerializedName(value = "onlyThisRoom")
    protected String onlyThisRoom;
    @SerializedName(value = "token")
    protected String token;
    @SerializedName(value = "addExerciseStatus")
    protected Boolean addExerciseStatus;

    public FacilityRoomInput setAddExerciseStatus(Boolean addExerciseStatus) {
        this.addExerciseStatus = addExerciseStatus;
        return this;
    }

    public FacilityRoomInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
