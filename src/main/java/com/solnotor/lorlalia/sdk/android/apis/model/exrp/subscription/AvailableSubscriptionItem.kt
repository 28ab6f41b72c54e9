/*
 * Holds one subscription offer as read from JSON. It carries a product reference, a name, binding
 * and period lengths, price and sponsored-amount figures, and an optional nested product item.
 * Every property has a default, so any key may be absent. Only name is non-null, and it defaults
 * to an empty string.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductItem

@JsonClass(generateAdapter = true)
data class AvailableSubscriptionItem(
    @Json(name = "productId")
    val productId: ProductId? = null,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "bindingPeriodLength")
    val bindingPeriodLength: Int? = null,
    @Json(name = "creationNormalPrice")
    val creationNormalPrice: Double? = null,
    @Json(name = "creationPrice")
    val creationPrice: Double? = null,
    @Json(name = "creationSponseredAmount")
    val creationSponseredAmount: Double? = null,
    @Json(name = "periodPrice")
    val periodPrice: Double? = null,
    @Json(name = "periodNormalPrice")
    val periodNormalPrice: Double? = null,
    @Json(name = "periodLength")
    val periodLength: Int? = null,
    @Json(name = "periodSponseredAmount")
    val periodSponseredAmount: Double? = null,
    @Json(name = "periodUnit")
    val periodUnit: String? = null,
    @Json(name = "proRataPrice")
    val proRataPrice: Double? = null,
    @Json(name = "proRataSponsoredAmount")
    val proRataSponsoredAmount: Double? = null,
    @Json(name = "product")
    val product: ProductItem? = null
)
