/*
 * Holds a refund reply as two required strings; its JSON form is handled by
 * RefundResultJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefundResult(
    @ScreenName(name = "pspReference")
    val pspReference: String,
    @ScreenName(name = "response")
    val response: String
)
