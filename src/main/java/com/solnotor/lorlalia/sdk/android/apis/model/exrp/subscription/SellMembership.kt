/*
 * Carries the amount the customer paid (default 0), an optional start date kept as a plain string,
 * and an optional product id, with each field read from and written to JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId

@JsonClass(generateAdapter = true)
data class SellMembership(
    @ScreenName(name = "amountPaidByCustomer")
    val amountPaidByCustomer: Int = 0,
    @ScreenName(name = "startDate")
    val startDate: String? = null,
    @ScreenName(name = "productId")
    val productId: ProductId? = null,
)
