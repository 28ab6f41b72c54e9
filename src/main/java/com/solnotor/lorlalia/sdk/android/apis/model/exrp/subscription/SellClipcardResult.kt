/*
 * Holds the optional invoiceKey, typed as ProductId, that a clipcard sale result carries as JSON
 * through Moshi.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId

@JsonClass(generateAdapter = true)
data class SellClipcardResult(
    @ScreenName(name = "invoiceKey")
    val invoiceKey: ProductId? = null,
)
