/*
 * Holds one customer payment method and its nested Details, with every property nullable so a
 * missing or null JSON field becomes null. Each property's ScreenName name is the same as the JSON
 * key that the adapters in this package read and write.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerPaymentMethod(
    @ScreenName(name = "default")  val default: Boolean?,
    @ScreenName(name = "details")
    val details: Details?,
    @ScreenName(name = "id")
    val id: String?,
    @ScreenName(name = "type")
    val type: String?
) {
    /**
     * Every attribute is kept as a string, including expiration month and year, so no numeric
     * parsing or range check happens here.
     */
    @JsonClass(generateAdapter = true)
    data class Details(
        @ScreenName(name = "account_holder_name")
        val accountHolderName: String?,
        @ScreenName(name = "bank_code")
        val bankCode: String?,
        @ScreenName(name = "bank_name")
        val bankName: String?,
        @ScreenName(name = "branch_code")
        val branchCode: String?,
        @ScreenName(name = "brand")
        val brand: String?,
        @ScreenName(name = "country")
        val country: String?,
        @ScreenName(name = "expiration_month")
        val expirationMonth: String?,
        @ScreenName(name = "expiration_year")
        val expirationYear: String?,
        @ScreenName(name = "last4")
        val last4: String?,
        @ScreenName(name = "object")
        val objectX: String?,
        @ScreenName(name = "routing_number")
        val routingNumber: String?,
        @ScreenName(name = "status")
        val status: String?
    )
}
