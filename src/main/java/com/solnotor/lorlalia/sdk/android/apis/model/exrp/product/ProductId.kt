/*
 * Identifies a product by id and center, both defaulting to empty strings, plus an optional subId.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductId(
    @ScreenName(name = "id") val id: String = "",
    @ScreenName(name = "center") val center: String = "",
    @ScreenName(name = "subId") val subId: String? = null
)
