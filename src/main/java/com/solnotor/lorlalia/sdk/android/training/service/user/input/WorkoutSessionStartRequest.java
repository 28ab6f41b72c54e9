/*
 * Carries the parameters for starting a workout session and serializes them to JSON with Gson. The
 * setters chain by returning this. deviceType, extData, workoutPictureUrl and writeOnKey have no
 * setter here and are emitted only when assigned from this package or a subclass, because Gson
 * skips null fields.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * This model contains all fields used to start workout session.
 */
public class WorkoutSessionStartRequest {

    @SerializedName("deviceType")
    protected DeviceTypes deviceType;

    /**
     * Gson writes the map as a nested JSON object whose keys and string values are the map's
     * entries. An empty map gives an empty object, and a null map leaves the key out.
     */
    @SerializedName("extData")
    protected Map<String, String> extData;

    @SerializedName("startInFacilityId")
    protected String startInFacilityId;

    @SerializedName("token")
    protected String token;

    @SerializedName("userWorkoutSessionId")
    protected String userWorkoutSessionId;

    @SerializedName("workoutName")
    protected String workoutName;

    @SerializedName("workoutPictureUrl")
    protected String workoutPictureUrl;

    /**
     * This is a Boolean, so null omits the key, while false is sent explicitly.
     */
    @SerializedName("writeOnKey")
    protected Boolean writeOnKey;

    public WorkoutSessionStartRequest setStartInFacilityId(String param) {
        this.startInFacilityId = param;
        return this;
    }

    public WorkoutSessionStartRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public WorkoutSessionStartRequest setUserWorkoutSessionId(String param) {
        this.userWorkoutSessionId = param;
        return this;
    }

    public WorkoutSessionStartRequest setWorkoutName(String param) {
        this.workoutName = param;
        return this;
    }

    /**
     * For example, setToken(t).setUserWorkoutSessionId(s).setWorkoutName(n) produces JSON with
     * only the token, userWorkoutSessionId and workoutName keys.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
