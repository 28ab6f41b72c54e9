/*
 * Holds five nullable Int values whose JSON keys match the property names exactly, so
 * LapsModelJsonAdapter needs no renaming.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LapsModel(
        @ScreenName(name = "n") val n: Int?,
        @ScreenName(name = "totalTime") val totalTime: Int?,
        @ScreenName(name = "totalDistance") val totalDistance: Int?,
        @ScreenName(name = "lapDistance") val lapDistance: Int?,
        @ScreenName(name = "lapTime") val lapTime: Int?
)
