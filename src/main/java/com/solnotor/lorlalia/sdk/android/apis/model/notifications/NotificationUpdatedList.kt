/*
 * Wraps one boolean read from the JSON key result; false when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationUpdatedList(
        @Json(name = "result")
        var result: Boolean = false
)
