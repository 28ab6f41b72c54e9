/*
 * Holds a product group's name, description and key as JSON-mapped fields, each nullable and null
 * when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductGroup(
    @ScreenName(name = "name") val name: String? = null,
    @ScreenName(name = "description") val description: String? = null,
    @ScreenName(name = "productGroupKey") val productGroupKey: String? = null
)
