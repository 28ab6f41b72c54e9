/*
 * Holds the request body for a card payment: amount, reference, card details, return URL, merchant
 * account and a recurring flag that is true unless set. Moshi builds a JSON adapter for it and for
 * the nested card type.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakePaymentInput(
    @ScreenName(name = "amount")
    val amount: Amount,
    @ScreenName(name = "reference")
    val reference: String,
    @ScreenName(name = "paymentMethod")
    val paymentMethod: Payment,
    @ScreenName(name = "returnUrl")
    val returnUrl: String,
    @ScreenName(name = "merchantAccount")
    val merchantAccount: String,
    @ScreenName(name = "enableRecurring")
    val enableRecurring: Boolean = true
) {

    /**
     * Card details as nullable strings, so an instance can still be built when any of the five is
     * absent.
     */
    @JsonClass(generateAdapter = true)
    data class Payment(
        @ScreenName(name = "encryptedExpiryMonth")
        val encryptedExpiryMonth: String?,
        @ScreenName(name = "encryptedSecurityCode")
        val encryptedSecurityCode: String?,
        @ScreenName(name = "type")
        val type: String?,
        @ScreenName(name = "encryptedExpiryYear")
        val encryptedExpiryYear: String?,
        @ScreenName(name = "encryptedCardNumber")
        val encryptedCardNumber: String?
    )
}
