/*
 * Holds one clipcard offer as read from JSON by AvailableClipcardsItemJsonAdapter: product id,
 * name, two prices, clip count, validity period and product groups.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductGroup
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId

/**
 * Every property is nullable and defaults to null, so an object missing any key still decodes, and
 * the adapter falls back on these defaults for absent keys.
 */
@JsonClass(generateAdapter = true)
data class AvailableClipcardsItem(
    @ScreenName(name = "productId")
    val productId: ProductId? = null,
    @ScreenName(name = "name")
    val name: String? = null,
    @ScreenName(name = "normalPrice")
    val normalPrice: Double? = null,
    @ScreenName(name = "price")
    val price: Double? = null,
    @ScreenName(name = "clips")
    val clips: Int? = null,
    @ScreenName(name = "validPeriodLength")
    val validPeriodLength: Int? = null,
    @ScreenName(name = "validPeriodLengthUnit")
    val validPeriodLengthUnit: String? = null,
    @ScreenName(name = "productGroups")
    val productGroups: List<ProductGroup>? = null,
    @ScreenName(name = "description")
    val description: String? = null
)
