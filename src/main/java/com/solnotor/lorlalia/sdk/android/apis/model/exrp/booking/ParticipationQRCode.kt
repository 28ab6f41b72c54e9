/*
 * Pairs a QR code's data and type strings, both empty by default, for Moshi JSON conversion.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.booking

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipationQRCode(
    @ScreenName(name =  "data")
    val data: String = "",
    @ScreenName(name =  "type")
    val type: String = ""
)
