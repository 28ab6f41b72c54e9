/*
 * Holds an optional barcode string that defaults to null when not given.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarcodeResponse(
    @ScreenName(name = "barcode")
    var barcode: String? = null,
)
