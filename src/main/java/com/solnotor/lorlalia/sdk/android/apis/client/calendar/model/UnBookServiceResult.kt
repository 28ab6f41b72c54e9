package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Result of booking cancellation request
 */
@JsonClass(generateAdapter = true)
data class UnBookServiceResult(
    /**
     * Booking cancellation result
     */
    @ScreenName(name = "result")
    var result: String? = null,
)
