/*
 * Holds one optional deviceId string, null unless set or read from JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDeviceIdBody(
    @ScreenName(name = "deviceId") var deviceId: String? = null,
)
