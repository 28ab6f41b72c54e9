/*
 * Holds price fields decoded by PriceJsonAdapter, with recurring nesting a Recurring object. Each
 * field is nullable, so absent keys read as null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Price(
    @ScreenName(name = "amount")
    val amount: Int?,
    @ScreenName(name = "currency")
    val currency: String?,
    @ScreenName(name = "isZeroDecimal")
    val isZeroDecimal: Boolean?,
    @ScreenName(name = "recurring")
    val recurring: Recurring?,
    @ScreenName(name = "type")
    val type: String?,
)
