package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Object Hierarchy:
 *
 * {
 *   "groupsIds": [ ... ],
 *   "name": "string",
 *   "currency": "string",
 *   "status": "string",
 *   "from": 0,
 *   "to": 0,
 *   "limit": 0,
 *   "sortField": "string",
 *   "sortDirection": "string"
 * }
 */
@JsonClass(generateAdapter = true)
data class PurchasableProductsInput(
    @ScreenName(name = "currency")
    val currency: String? = null,
    @ScreenName(name = "from")
    val from: Int? = null,
    @ScreenName(name = "groupsIds")
    val groupsIds: List<GroupsId?>? = null,
    @ScreenName(name = "limit")
    val limit: Int? = null,
    @ScreenName(name = "name")
    val name: String? = null,
    @ScreenName(name = "sortDirection")
    val sortDirection: String? = null,
    @ScreenName(name = "sortField")
    val sortField: String? = null,
    @ScreenName(name = "status")
    val status: String? = null,
    @ScreenName(name = "to")
    val to: Int? = null
)
