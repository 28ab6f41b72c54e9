/*
 * Holds a refund request: a reference string, an Amount and a merchant account, all non-null, with
 * a Moshi-generated JSON adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefundInput(
    @ScreenName(name = "originalReference") val originalReference: String,
    @ScreenName(name = "modificationAmountMD") val modificationAmount: Amount,
    @ScreenName(name = "merchantAccount") val merchantAccount: String
)
