/*
 * Holds a customer identifier and that customer's payment methods, both nullable, so an absent or
 * null key gives null rather than an empty string or list.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerPaymentMethodsResponse(
    @ScreenName(name = "customer")
    val customer: String?,
    @ScreenName(name = "paymentMethods")
    val paymentMethods: List<CustomerPaymentMethod>?
)
