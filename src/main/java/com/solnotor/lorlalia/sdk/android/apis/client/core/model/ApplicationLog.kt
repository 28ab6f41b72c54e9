/*
 * A log entry of message, level, facility id, and string maps of device and event data. All five
 * are nullable without defaults, and only eventData is read-only.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter  = true)
data class ApplicationLog(
    @ScreenName(name = "message")
    var message: String?,
    @ScreenName(name = "logLevel")
    var logLevel: String?,
    @ScreenName(name = "facilityId")
    var facilityId: String?,
    @ScreenName(name = "deviceData")
    var deviceData: Map<String, String>?,
    @ScreenName(name = "eventData")
    val eventData: Map<String, String>?
)
