package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as a_2

/**
 * Moshi generates SendHRDataBodyJsonAdapter from this class; type defaults when absent from the
 * JSON.
 */
@JsonClass(generateAdapter = true)
data class SendHRDataBody(
    @a_2(name = "heartRateValue")
    val heartRateValue: Int?,
    @a_2(name = "meetingId")
    val meetingId: String?,
    @a_2(name = "type")
    val type : String = "MeasureHeartRate"
) {
    companion object {}
}
