/*
 * Holds a machine's serial number and nested Variables, both nullable so either JSON key may be
 * missing.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Machine(
    @ScreenName(name = "SerialNumber")
    val serialNumber: String?,
    @ScreenName(name = "Variables")
    val variables: Variables?,
)
