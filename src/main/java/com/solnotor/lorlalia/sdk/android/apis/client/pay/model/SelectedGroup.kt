/*
 * Pairs a group id with its type, both nullable strings without defaults, under the JSON keys id
 * and type.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SelectedGroup(
    @ScreenName(name = "id") public val id: String?,
    @ScreenName(name = "type") public val type: String?
)
