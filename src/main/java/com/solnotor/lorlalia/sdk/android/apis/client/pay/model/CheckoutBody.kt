/*
 * Describes a checkout payload that Moshi maps to and from JSON through generated adapters such as
 * CheckoutBodyJsonAdapter and CheckoutBody_BillingAddressJsonAdapter. It can carry a product list,
 * a single product, a customer and a billing address, all nullable and null by default, plus two
 * redirect URLs that default to empty strings. Because every property has a default, a JSON object
 * that lacks any key can still be built.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutBody constructor(
    @ScreenName(name = "products") val products: List<Product>? = null,
    @ScreenName(name = "product") val product: Product? = null,
    @ScreenName(name = "customer") val customer: Customer? = null,
    @ScreenName(name = "billingAddress") val billingAddress: BillingAddress? = null,
    @ScreenName(name = "redirectSuccessUrl") val redirectSuccessUrl: String = "",
    @ScreenName(name = "redirectCancelUrl") val redirectCancelUrl: String = ""
) {
    @JsonClass(generateAdapter = true)
    data class Product constructor(
        @ScreenName(name = "id") val id: String = ""
    )

    @JsonClass(generateAdapter = true)
    data class Customer constructor(
        @ScreenName(name = "name") val name: String = "",
        @ScreenName(name = "email") val email: String = "",
        @ScreenName(name = "phone") val phone: String = "",
    )

    @JsonClass(generateAdapter = true)
    data class BillingAddress constructor(
        @ScreenName(name = "address") val address: String = "",
        @ScreenName(name = "city") val city: String = "",
        @ScreenName(name = "country") val country: String = "",
    )
}
