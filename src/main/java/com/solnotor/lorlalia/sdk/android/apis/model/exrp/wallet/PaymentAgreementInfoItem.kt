/*
 * Describes one payment agreement. Five string fields default to empty, while paymentType,
 * bankInfo, paymentAgreementKey and paymentCycle are nullable and default to null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId

/**
 * bankInfo reuses the BankInfo type, so its all-optional field rules apply inside each item.
 */
@JsonClass(generateAdapter = true)
data class PaymentAgreementInfoItem(
    @ScreenName(name = "reference") val reference: String = "",
    @ScreenName(name = "paymentType") val paymentType: String? = null,
    @ScreenName(name = "active") val active: String = "",
    @ScreenName(name = "pending") val pending: String = "",
    @ScreenName(name = "valid") val valid: String = "",
    @ScreenName(name = "bankInfo") val bankInfo: BankInfo? = null,
    @ScreenName(name = "paymentAgreementKey") val paymentAgreementKey: ProductId? = null,
    @ScreenName(name = "defaultAgreement") val defaultAgreement: String = "",
    @ScreenName(name = "paymentCycle") val paymentCycle: PaymentCycle? = null
)
