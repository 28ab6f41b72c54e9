/*
 * Wraps the clipcard offers that the adapter reads from JSON key "item", defaulting to an empty
 * list.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableClipcardsList(
    @ScreenName(name = "item")
    val items: MutableList<AvailableClipcardsItem> = ArrayList()
)
