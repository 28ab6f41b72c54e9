/*
 * Result of payment verification: three required strings, two nullable strings that may be absent,
 * and an optional string map that defaults to null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class VerifyPaymentResponse(
  @Json(name = "authResponse") val authResponse: String?,
  @Json(name = "resultCode") val resultCode: String?,
  @Json(name =
      "merchantReference") val merchantReference: String,
  @Json(name = "pspReference") val pspReference: String,
  @Json(name = "paymentMethod") val paymentMethod: String,
  @Json(name =
      "additionalData") val additionalData: Map<String, String>? = null
) {

  /**
   * Constants map to their wire text through value, so AUTHORIZED pairs with "Authorised", and
   * lookups must compare value rather than name.
   */
  enum class AuthResponseType(val value: String) {
    PENDING("Pending"),

    RECEIVED("Received"),

    AUTHORIZED("Authorised"),

    ERROR("Error"),

    REFUSED("Refused"),

    CANCELLED("Cancelled"),

    REDIRECT_SHOPPER("RedirectShopper"),

    UNKNOWN("Unknown");

    companion object
  }
}
