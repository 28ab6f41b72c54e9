/*
 * Holds a search request's tags list and its integer from and to fields, each defaulting to empty
 * or zero when omitted.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchEquipmentRequest(
        @ScreenName(name = "tags") var tags: MutableList<String> = mutableListOf(),
        @ScreenName(name = "from") val from: Int = 0,
        @ScreenName(name = "to") var to: Int = 0
)
