/*
 * Gson payload for a sync round holding the last sync date, the workout sessions to store and the
 * workout ids to delete; it declares getters only.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CloudSyncData {

    @SerializedName("lastSyncDate")
    protected Date lastSyncDate;
    @SerializedName("workouts")
    protected List<WorkoutSession> workouts;
    @SerializedName("workoutsToDelete")
    protected List<String> workoutsToDelete;

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public List<WorkoutSession> getWorkouts() {
        return workouts;
    }

    public List<String> getWorkoutsToDelete() {
        return workoutsToDelete;
    }
}
