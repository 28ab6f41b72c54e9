package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.RoomTypes;
import json.JsonKey;

/**
 * This model contains all fields used to set room workout.
 */
public class RoomWorkoutRequest {

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("roomId")
    protected String roomId;

    @JsonKey("roomType")
    protected RoomTypes roomType;

    @JsonKey("token")
    protected String token;

    @JsonKey("workoutId")
    protected String workoutId;

    public RoomWorkoutRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public RoomWorkoutRequest setWorkoutId(String param) {
        this.workoutId = param;
        return this;
    }

    /**
     * Gson uses the field names as keys and leaves nulls out.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
