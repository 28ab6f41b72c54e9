/*
 * Holds the permission fields that PermissionInfoJsonAdapter reads and writes. Every field is
 * nullable, so a missing key or a JSON null leaves that property null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionInfo(
    @ScreenName(name = "canBeReverted")
    val canBeReverted: Boolean?,
    @ScreenName(name = "productId")
    val productId: String?,
    @ScreenName(name = "unitsLeft")
    val unitsLeft: Int?,
    @ScreenName(name = "userProductId")
    val userProductId: String?,
    @ScreenName(name = "canAccessWithoutProducts")
    val canAccessWithoutProducts: Boolean?,
)
