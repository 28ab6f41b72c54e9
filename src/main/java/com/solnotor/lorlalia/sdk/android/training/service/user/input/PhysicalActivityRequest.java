/*
 * Wraps one physical-activity entry with a token and a workout session id into a JSON body built
 * by Gson. Each setter stores its value and returns this. The nested entry is serialized through
 * its own fields.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to add physical activity.
 */
public class PhysicalActivityRequest {

    /**
     * Gson serializes this object recursively, so its own field names or annotations decide the
     * nested JSON keys. A null entry omits the physicalActivity key.
     */
    @SerializedName("physicalActivity")
    protected PhysicalActivityEntry physicalActivity;

    @SerializedName("token")
    protected String token;

    @SerializedName("workoutSessionId")
    protected String workoutSessionId;

    public PhysicalActivityRequest setPhysicalActivity(PhysicalActivityEntry param) {
        this.physicalActivity = param;
        return this;
    }

    public PhysicalActivityRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public PhysicalActivityRequest setWorkoutSessionId(String param) {
        this.workoutSessionId = param;
        return this;
    }

    /**
     * Fields that were never set are skipped, so the JSON holds only the keys whose values are
     * non-null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
