/*
 * Wraps an optional invoiceId, typed as ProductId, as the only field of a membership sale result
 * exchanged as JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId

@JsonClass(generateAdapter = true)
data class SellMembershipResult(
    @ScreenName(name = "invoiceId")
    val invoiceId: ProductId? = null,
)
