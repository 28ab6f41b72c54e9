package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * channel is optional in JSON and defaults to "Android" when absent; the other three fields are
 * required.
 */
@JsonClass(generateAdapter = true)
data class GetPaymentMethodsInput(
    @ScreenName(name = "merchantAccount")
    val merchantAccount: String,
    @ScreenName(name = "countryCode")
    val countryCode: String,
    @ScreenName(name = "amount")
    val amount: Amount,
    @ScreenName(name = "channel")
    val channel: String = "Android",
)
