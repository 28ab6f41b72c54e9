/*
 * Holds three card-agreement strings that default to empty, so absent keys yield "", while its
 * adapter rejects an explicit JSON null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateCreditCardAgreement(
    @ScreenName(name = "expirationDate") val expirationDate: String = "",
    @ScreenName(name = "maskedCreditCardNumber") val maskedCreditCardNumber: String = "",
    @ScreenName(name = "reference") val reference: String = ""
)
