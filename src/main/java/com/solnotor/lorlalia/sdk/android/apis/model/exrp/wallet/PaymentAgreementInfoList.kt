/*
 * Wraps an optional list of payment agreement items, which is null when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentAgreementInfoList(
    @ScreenName(name = "paymentAgreements")
    val paymentAgreements: List<PaymentAgreementInfoItem>? = null
)
