/*
 * Pairs a nullable Long keyed t with a nullable Int that JSON calls hr but the Kotlin code calls
 * vs.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartRateModel(
        @ScreenName(name = "t") val t: Long?,
        @ScreenName(name = "hr") val vs: Int?
)
