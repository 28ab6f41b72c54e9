/*
 * Holds the pricing and binding-period details of one subscription as a Moshi model. Every
 * property has a default, so a JSON object missing any key still produces an instance.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId

/**
 * Asks Moshi to use the generated SubscriptionDetailJsonAdapter for this class instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionDetail(
    @ScreenName(name = "productKey")
    val productKey: ProductId? = null,
    @ScreenName(name = "name")
    val name: String = "",
    @ScreenName(name = "adminFeePrice")
    val adminFeePrice: Double = 0.0,
    @ScreenName(name = "normalPeriodPrice")
    val normalPeriodPrice: Double = 0.0,
    @ScreenName(name = "proRataPrice")
    val proRataPrice: Double = 0.0,
    @ScreenName(name = "creationPrice")
    val creationPrice: Double = 0.0,
    @ScreenName(name = "totalAmount")
    val totalAmount: Double = 0.0,
    @ScreenName(name = "bindingEndDate")
    val bindingEndDate: String? = null,
    @ScreenName(name = "bindingPeriodLength")
    val bindingPeriodLength: Int? = null,

    )
