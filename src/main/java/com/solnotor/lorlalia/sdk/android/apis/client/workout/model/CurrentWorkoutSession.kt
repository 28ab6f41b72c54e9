/*
 * Pairs a nullable current-workout flag with an optional WorkoutSession, and both default to null
 * when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentWorkoutSession(
    @ScreenName(name = "hasCurrentWorkout")
    val hasCurrentWorkout: Boolean? = null,

    @ScreenName(name = "workoutSession")
    val workoutSession: WorkoutSession? = null

)
