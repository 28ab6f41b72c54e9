/*
 * Defines the request body for preparing a checkout: an optional product list, customer data,
 * payment details, group ids and status, plus two redirect URL strings. Moshi is asked to find a
 * companion adapter for the body and for each nested type.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Every property has a default. A body built or read with fields absent gets null for the optional
 * parts and empty strings for both redirect URLs, rather than failing.
 */
@JsonClass(generateAdapter = true)
data class CheckoutPrepareBody(

	@ScreenName(name = "products")
	val products: List<Product>? = null,

	@ScreenName(name = "customerData")
	val customerData: CustomerData? = null,

	@ScreenName(name = "paymentDetails")
	val paymentDetails: PaymentDetails? = null,

	@ScreenName(name = "groupsIds")
	val groupsIds: List<GroupId>? = null,

	@ScreenName(name = "status")
	val status: String? = null,

	@ScreenName(name = "redirectSuccessUrl")
	val redirectSuccessUrl: String = "",

	@ScreenName(name = "redirectCancelUrl")
	val redirectCancelUrl: String = ""
) {
	@JsonClass(generateAdapter = true)
	data class Product(
		@ScreenName(name = "id") val id: String = ""
	)

	@JsonClass(generateAdapter = true)
	data class CustomerData(
		@ScreenName(name = "firstName") val firstName: String? = null,
		@ScreenName(name = "lastName") val lastName: String? = null,
		@ScreenName(name = "address") val address: String? = null,
	)

	/**
	 * Only mode is non-null, and it defaults to "native" when omitted; the other payment fields
	 * stay null unless set.
	 */
	@JsonClass(generateAdapter = true)
	data class PaymentDetails(
		@ScreenName(name = "method") val method: String? = null,
		@ScreenName(name = "paymentMethodId") val paymentMethodId: String? = null,
		@ScreenName(name = "linkType") val linkType: String? = null,
		@ScreenName(name = "currency") val currency: String? = null,
		@ScreenName(name = "notes") val notes: String? = null,
		@ScreenName(name = "futureUsage") val futureUsage: Boolean? = null,
		@ScreenName(name = "mode") val mode: String = "native",
	)

	@JsonClass(generateAdapter = true)
	data class GroupId(
		@ScreenName(name = "id") val id: String = ""
	)
}
