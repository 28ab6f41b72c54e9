/*
 * Carries an external id and card details already in encrypted string form, and both default to an
 * empty string.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.accountReceivable

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateCreditCardPaymentAgreementEncrypted(
    @ScreenName(name = "externalId")
    val externalId: String = "",
    @ScreenName(name = "encryptedCardDetails")
    val encryptedCardDetails: String = ""
)
