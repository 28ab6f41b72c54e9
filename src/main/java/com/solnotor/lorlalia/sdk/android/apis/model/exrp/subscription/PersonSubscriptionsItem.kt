/*
 * Holds one subscription record of a person as read from JSON. Every field is nullable and
 * defaults to null, so any missing key leaves null. Dates, price, flags, states and freeDays stay
 * as raw strings with no parsing. Three identifiers share the ProductId type, and the product is a
 * nested ProductItem. PersonSubscriptionsItemJsonAdapter maps a JSON key with the same name onto
 * each property.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductItem

@JsonClass(generateAdapter = true)
data class PersonSubscriptionsItem(
    @ScreenName(name = "subscriptionId") val subscriptionId: ProductId? = null,
    @ScreenName(name = "product") val product: ProductItem? = null,
    @ScreenName(name = "bindingEndDate") val bindingEndDate: String? = null,
    @ScreenName(name = "startDate") val startDate: String? = null,
    @ScreenName(name = "endDate") val endDate: String? = null,
    @ScreenName(name = "billedUntilDate") val billedUntilDate: String? = null,
    @ScreenName(name = "personId") val personId: ProductId? = null,
    @ScreenName(name = "paymentAgreementKey") val paymentAgreementKey: ProductId? = null,
    @ScreenName(name = "changeRestrictionEnabled") val changeRestrictionEnabled: String? = null,
    @ScreenName(name = "freeDays") val freeDays: String? = null,
    @ScreenName(name = "price") val price: String? = null,
    @ScreenName(name = "state") val state: String? = null,
    @ScreenName(name = "subState") val subState: String? = null,
    @ScreenName(name = "windowOfOpportunity") val windowOfOpportunity: String? = null
)
