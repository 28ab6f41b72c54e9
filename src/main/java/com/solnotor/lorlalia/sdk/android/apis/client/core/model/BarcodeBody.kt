/*
 * Pairs a facility id with a barcode; both are required non-null strings with no defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarcodeBody(
    @ScreenName(name = "facilityId")
    var facilityId: String,
    @ScreenName(name = "barcode")
    var barcode: String,
)
