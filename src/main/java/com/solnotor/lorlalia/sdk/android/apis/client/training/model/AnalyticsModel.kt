/*
 * Holds four nullable lists from a training analytics payload; AnalyticsModelJsonAdapter reads and
 * writes it and maps the descriptors property to the JSON key "descriptor".
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsModel(
        @ScreenName(name = "descriptor")
        val descriptors : List<DescriptorModel>?,
        @ScreenName(name = "samples")
        val samples : List<SampleModel>?,
        @ScreenName(name = "laps")
        val laps : List<LapsModel>?,
        @ScreenName(name = "heartRate")
        val heartRate : List<HeartRateModel>?
)
