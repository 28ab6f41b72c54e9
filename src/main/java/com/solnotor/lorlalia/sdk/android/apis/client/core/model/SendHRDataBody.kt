/*
 * Request body holding a heart-rate value and meeting id; its type falls back to
 * "MeasureHeartRate" when it is not supplied.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class SendHRDataBody(
    @Json(name = "heartRateValue")
    val heartRateValue: Int?,
    @Json(name = "meetingId")
    val meetingId: String?,
    @Json(name = "type")
    val type : String = "MeasureHeartRate"
) {
    companion object {}
}
