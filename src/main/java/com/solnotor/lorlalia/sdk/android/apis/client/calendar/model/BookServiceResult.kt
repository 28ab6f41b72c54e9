/*
 * JSON model for a booking result, with result and serviceId both optional and null when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookServiceResult(
    @ScreenName(name = "result") var result: String? = null,
    @ScreenName(name = "serviceId") var serviceId: String? = null
)
