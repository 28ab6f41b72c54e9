package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Input class to be used to perform a booking cancellation request
 */
@JsonClass(generateAdapter = true)
data class ServiceUnbookInput(
    /**
     * Requested booking date
     */
    @ScreenName(name = "partitionDate")
    val partitionDate: Int? = null,

    /**
     * Service identifier
     */
    @ScreenName(name = "serviceId")
    val serviceId: String? = null,
)
