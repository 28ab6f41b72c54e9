/*
 * Holds one workout's summary counts and texts plus its exercise list and a string-to-string map,
 * with every property nullable and none given a default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true ties this class to WorkoutModelJsonAdapter, which reads and writes each
 * property under the same name as declared here.
 */
@JsonClass(generateAdapter = true)
data class WorkoutModel(

    @ScreenName(name = "id")
    val id: String?,

    @ScreenName(name = "countExe")
    val countExe: Int?,

    @ScreenName(name = "moves")
    val moves: Int?,

    @ScreenName(name = "duration")
    val duration: Int?,

    @ScreenName(name = "calories")
    val calories: Int?,

    @ScreenName(name = "name")
    val name: String?,

    @ScreenName(name = "workoutType")
    val workoutType: String?,

    @ScreenName(name = "displayName")
    val displayName: String?,

    @ScreenName(name = "pictureUrl")
    val pictureUrl: String?,

    @ScreenName(name = "exercises")
    val exercises: List<ExerciseModel>?,

    @ScreenName(name = "extData")
    val extData: Map<String, String>?
)
