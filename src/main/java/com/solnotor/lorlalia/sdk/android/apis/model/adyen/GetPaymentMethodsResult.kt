/*
 * Models a payment-methods response as immutable data classes that Moshi reads and writes through
 * generated adapters, because each class carries @JsonClass(generateAdapter = true). The top-level
 * result holds groups, available payment methods and an optional list of stored methods. Nested
 * types hold the fields of each entry. Only storedPaymentMethods is nullable, so the adapter
 * accepts it absent or null, while the other two lists are required.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPaymentMethodsResult(
    @ScreenName(name = "groups")
    val groups: List<Group>,
    @ScreenName(name = "paymentMethods")
    val paymentMethods: List<PaymentMethod>,
    @ScreenName(name = "storedPaymentMethods")
    val storedPaymentMethods: List<StoredPaymentMethod>?
) {
    /**
     * Pairs a name with a list of type strings; its adapter throws when either is null or absent.
     */
    @JsonClass(generateAdapter = true)
    data class Group(
            @ScreenName(name = "name")
            val name: String,
            @ScreenName(name = "types")
            val types: List<String>
    )

    /**
     * Each detail entry is a key and type pair, both plain strings with no further parsing.
     */
    @JsonClass(generateAdapter = true)
    data class PaymentMethod(
            @ScreenName(name = "brands")
            val brands: List<String>,
            @ScreenName(name = "details")
            val details: List<Detail>,
            @ScreenName(name = "name")
            val name: String,
            @ScreenName(name = "type")
            val type: String
    ) {
        @JsonClass(generateAdapter = true)
        data class Detail(
                @ScreenName(name = "key")
                val key: String,
                @ScreenName(name = "type")
                val type: String
        )
    }

    /**
     * Expiry month and year are kept as strings, not numbers, so whatever format the payload uses
     * is stored unchanged; all fields here are non-null.
     */
    @JsonClass(generateAdapter = true)
    data class StoredPaymentMethod(
            @ScreenName(name = "brand")
            val brand: String,
            @ScreenName(name = "expiryMonth")
            val expiryMonth: String,
            @ScreenName(name = "expiryYear")
            val expiryYear: String,
            @ScreenName(name = "holderName")
            val holderName: String,
            @ScreenName(name = "id")
            val id: String,
            @ScreenName(name = "lastFour")
            val lastFour: String,
            @ScreenName(name = "name")
            val name: String,
            @ScreenName(name = "supportedShopperInteractions")
            val supportedShopperInteractions: List<String>,
            @ScreenName(name = "type")
            val type: String
    )
}
