/*
 * Holds an optional list of device id strings, null when not supplied.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDeviceIdListResponse(
    @ScreenName(name = "devices") var devices: List<String>? = null,
)
