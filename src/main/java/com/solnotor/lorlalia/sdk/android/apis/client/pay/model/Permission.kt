/*
 * Holds a name and a list of permission strings, both empty by default; Moshi generates its
 * adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Permission(
    @ScreenName(name = "name")
    var name: String = "",
    @ScreenName(name = "permissions")
    var permissions: List<String> = emptyList()
)
