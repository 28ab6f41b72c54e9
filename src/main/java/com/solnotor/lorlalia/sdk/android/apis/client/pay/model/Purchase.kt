/*
 * Holds one purchase record as nullable properties read from JSON, except images and description,
 * which are non-null and default to empty so a record lacking them still builds.
 * PurchaseJsonAdapter reads and writes it, and turns a missing images or description into these
 * same defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Every annotated property is nullable, so any of them may be absent in input without failing
 * construction.
 */
@JsonClass(generateAdapter = true)
data class Purchase(

    @ScreenName(name = "expiresOn")
    val expiresOn: String?,

    @ScreenName(name = "id")
    val id: String?,

    @ScreenName(name = "isPackage")
    val isPackage: Boolean?,

    @ScreenName(name = "name")
    val name: String?,

    @ScreenName(name = "nextInvoiceDate")
    val nextInvoiceDate: String?,

    @ScreenName(name = "packageRate")
    val packageRate: PackageRate?,

    @ScreenName(name = "paymentMethod")
    val paymentMethod: String?,

    @ScreenName(name = "paymentMethodDetails")
    val paymentMethodDetails: PaymentMethodDetails?,

    @ScreenName(name = "productId")
    val productId: String?,

    @ScreenName(name = "purchasedOn")
    val purchasedOn: String?,

    @ScreenName(name = "recurring")
    val recurring: Boolean?,

    @ScreenName(name = "status")
    val status: String?,

    @ScreenName(name = "totalUnits")
    val totalUnits: String?,

    @ScreenName(name = "unitsLeft")
    val unitsLeft: String?,

    val images: List<String> = emptyList(),
    val description: String = ""

)
