/*
 * Holds an amount (default 0.0), a creditOnUserCashAccount flag (default false) and an optional
 * ProductId; SellClipcardJsonAdapter converts it to and from JSON with matching keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId

@JsonClass(generateAdapter = true)
data class SellClipcard(
    @ScreenName(name = "amount") val amount: Double = 0.0,
    @ScreenName(name = "creditOnUserCashAccount") val creditOnUserCashAccount: Boolean = false,
    @ScreenName(name = "productId") val productId: ProductId? = null
)
