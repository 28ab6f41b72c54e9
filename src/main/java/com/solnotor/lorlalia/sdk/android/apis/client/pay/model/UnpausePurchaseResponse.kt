/*
 * Response model for unpausing a purchase, with one nullable "res" string that has no default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnpausePurchaseResponse(@ScreenName(name = "res") val res: String?)
