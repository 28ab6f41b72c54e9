/*
 * Holds card details as four nullable strings with no defaults. Its adapter passes null for any
 * field that is missing from the JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodDetails(
    @ScreenName(name = "brand")
    val brand: String?,
    @ScreenName(name = "expMonth")
    val expMonth: String?,
    @ScreenName(name = "expYear")
    val expYear: String?,
    @ScreenName(name = "last4")
    val last4: String?
)
