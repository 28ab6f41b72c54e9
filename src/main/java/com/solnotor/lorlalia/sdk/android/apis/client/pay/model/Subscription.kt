/*
 * Represents one subscription record as an immutable data class, read from JSON through a
 * Moshi-generated adapter. Every property has a default, so an absent key yields an empty string
 * or list, zero or null instead of an error; a JSON null, however, is accepted only by the
 * nullable Date and object fields.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Code generation builds the adapter at compile time from the primary constructor, but Moshi has
 * no built-in java.util.Date adapter, so the Moshi instance needs one registered for these Date
 * fields.
 */
@JsonClass(generateAdapter = true)

data class Subscription(
    @ScreenName(name = "id") val id: String = "",
    @ScreenName(name = "userId") val userId: String = "",
    @ScreenName(name = "facilityId") val facilityId: String = "",
    @ScreenName(name = "subscriptionId") val subscriptionId: String = "",
    @ScreenName(name = "status") val status: String = "",
    @ScreenName(name = "startDate") val startDate: Date? = null,
    @ScreenName(name = "currentPeriodStart") val currentPeriodStart: Date? = null,
    @ScreenName(name = "currentPeriodEnd") val currentPeriodEnd: Date? = null,
    @ScreenName(name = "expirationTime") val expirationTime: Date? = null,
    @ScreenName(name = "name") val name: String = "",
    @ScreenName(name = "description") val description: String = "",
    @ScreenName(name = "images") val images: List<String> = listOf(),
    @ScreenName(name = "price") val price: Price? = null,
    @ScreenName(name = "currency") val currency: String = "",
    @ScreenName(name = "interval") val interval: String = "",
    @ScreenName(name = "intervalCount") val intervalCount: Int = 0,
    @ScreenName(name = "trialStart") val trialStart: Date? = null,
    @ScreenName(name = "trialEnd") val trialEnd: Date? = null,
    @ScreenName(name = "paymentMethod") val paymentMethod: PaymentMethod? = null,
    @ScreenName(name = "permissions") val permissions: List<Permission> = listOf()
)
