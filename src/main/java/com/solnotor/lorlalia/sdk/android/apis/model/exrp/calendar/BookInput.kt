/*
 * Carries a partition date, an optional station and a user ID, defaulting to 0, null and empty,
 * for Moshi JSON conversion.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.calendar

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookInput(
    @ScreenName(name =  "partitionDate")
    val partitionDate: Int = 0,
    @ScreenName(name =  "station")
    val station: String? = null,
    @ScreenName(name =  "userId")
    val userId: String = ""
)
