/*
 * Request body holding one required string, sent under the JSON key "payload".
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class VerifyPaymentRequest(
  @Json(name = "payload") val payload: String
)
