/*
 * Model holding a required id string and an optional type that defaults to null in constructor
 * calls.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupsId(
    @ScreenName(name = "id")  val id: String,
    @ScreenName(name = "type") val type: String? = null
)
