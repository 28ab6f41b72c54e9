/*
 * Holds bank-account and card details as eight optional strings that all default to null, so JSON
 * carrying any subset of these keys, or none, still yields an instance.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this class through BankInfoJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class BankInfo(
    @ScreenName(name = "accountHolder") val accountHolder: String? = null,
    @ScreenName(name = "accountNumber") val accountNumber: String? = null,
    @ScreenName(name = "iban") val iban: String? = null,
    @ScreenName(name = "bankRegNumber") val bankRegNumber: String? = null,
    @ScreenName(name = "cardHolder") val cardHolder: String? = null,
    @ScreenName(name = "cardReferenceId") val cardReferenceId: String? = null,
    @ScreenName(name = "expireDate") val expireDate: String? = null,
    @ScreenName(name = "cardType") val cardType: String? = null
)
