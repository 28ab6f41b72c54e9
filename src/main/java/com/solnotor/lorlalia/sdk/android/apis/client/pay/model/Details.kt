/*
 * Data class of three nullable, mutable fields, marked for Moshi adapter generation and read and
 * written by DetailsJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Details(
    @ScreenName(name = "activityDate") var activityDate: String?,
    @ScreenName(name = "calendarEventId") var calendarEventId: String?,
    @ScreenName(name = "partitionDate") var partitionDate: Int?
)
