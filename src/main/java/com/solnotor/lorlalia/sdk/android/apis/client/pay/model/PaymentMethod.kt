/*
 * Describes a payment method as two optional parts, billing details and a card. Each part is a
 * nested data class in which every property has a default, so an object can be built from any
 * subset of values. @JsonClass(generateAdapter = true) has Moshi generate an adapter for each
 * class.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethod(
    @ScreenName(name = "billingDetails")
    val billingDetails: BillingDetails? = null,
    @ScreenName(name = "card")
    val card: Card? = null
) {
    @JsonClass(generateAdapter = true)
    data class BillingDetails(
        @ScreenName(name = "email")
        val email: String = "",
        @ScreenName(name = "name")
        val name: String = "",
        @ScreenName(name = "phone")
        val phone: String = "",
        @ScreenName(name = "address")
        val address: Address? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class Address(
            @ScreenName(name = "city")
            val city: String = "",
            @ScreenName(name = "country")
            val country: String = "",
            @ScreenName(name = "line1")
            val line1: String = "",
            @ScreenName(name = "line2")
            val line2: String = "",
            @ScreenName(name = "postalCode")
            val postalCode: String = "",
            @ScreenName(name = "state")
            val state: String = ""
        )
    }

    /**
     * Expiry and last4digits are Int values with 0 as the default, while PaymentMethodDetails
     * holds the same kind of data as nullable strings. An Int drops leading zeros, so the last
     * digits 0042 would be held as 42.
     */
    @JsonClass(generateAdapter = true)
    data class Card(
        @ScreenName(name = "brand")
        val brand: String = "",
        @ScreenName(name = "expMonth")
        val expMonth: Int = 0,
        @ScreenName(name = "expYear")
        val expYear: Int = 0,
        @ScreenName(name = "last4digits")
        val last4digits: Int = 0
    )
}
