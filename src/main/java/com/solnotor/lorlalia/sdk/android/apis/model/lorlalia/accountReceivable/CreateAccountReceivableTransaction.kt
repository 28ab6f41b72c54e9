/*
 * Describes a new account receivable transaction read or written as JSON. Every field has a
 * default, so a missing key yields an empty string, a 0.0 amount or the CASH type.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.accountReceivable

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.AccountReceivableTypes

@JsonClass(generateAdapter = true)
data class CreateAccountReceivableTransaction(
    @ScreenName(name = "externalId")
    val externalId: String = "",
    @ScreenName(name = "amount")
    val amount: Double = 0.0,
    @ScreenName(name = "accountGlobalId")
    val accountGlobalId: String = "",
    @ScreenName(name = "comment")
    val comment: String = "",
    @ScreenName(name = "accountReceivableType")
    val accountReceivableType: AccountReceivableTypes = AccountReceivableTypes.CASH
)
