/*
 * Holds one product as read from or written to JSON, with each property bound to its key through
 * Moshi's @Json names. Every property is nullable with no default except permissions, which is
 * non-null and falls back to an empty list when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses a codegen adapter class for Product rather than reflection,
 * as ProductGroupJsonAdapter does for ProductGroup.
 */
@JsonClass(generateAdapter = true)
data class Product(
    @Json(name = "allowPurchaseForGroups")
    val allowPurchaseForGroups: Boolean?,
    @Json(name = "allowPurchaseForStatus")
    val allowPurchaseForStatus: Boolean?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "duration")
    val duration: Duration?,
    @Json(name = "facilityId")
    val facilityId: String?,
    @Json(name = "groupId")
    val groupId: Int?,
    @Json(name = "hasImmediatePublication")
    val hasImmediatePublication: Boolean?,
    @Json(name = "hasMembershipAttributions")
    val hasMembershipAttributions: Boolean?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "imageItems")
    val imageItems: List<ImageItem>?,
    @Json(name = "images")
    val images: List<String>?,
    @Json(name = "isPackage")
    val isPackage: Boolean?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "price")
    val price: Price?,
    @Json(name = "selectedFacilities")
    val selectedFacilities: List<String>?,
    @Json(name = "selectedGroups")
    val selectedGroups: List<SelectedGroup>?,
    @Json(name = "selectedStates")
    val selectedStates: List<String>?,
    @Json(name = "tax")
    val tax: Tax?,
    @Json(name = "permissions")
    val permissions: List<Permission> = listOf()
)
