/*
 * Describes one product entry: name defaults to an empty string, while price, product id and type
 * default to null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductGroupAndTypeItem(
    @ScreenName(name = "name") val name: String = "",
    @ScreenName(name = "price") val price: Double? = null,
    @ScreenName(name = "productId") val productId: ProductId? = null,
    @ScreenName(name = "type") val type: ProductTypes? = null
)
