/*
 * Holds non-null id and center strings, empty by default, plus an optional subId, converted to
 * JSON by ProductIdJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductId(
    @ScreenName(name = "id") val id: String = "",
    @ScreenName(name = "center") val center: String = "",
    @ScreenName(name = "subId") val subId: String? = null,
)
