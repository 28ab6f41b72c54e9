/*
 * Holds an account balance amount that defaults to 0.0 when the JSON omits it.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.accountReceivable

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountBalance(
    @ScreenName(name = "result")
    val balance: Double = 0.0
)
