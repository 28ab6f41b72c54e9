/*
 * Wraps the clipcard entries read from the JSON key "item", defaulting to a new empty list.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.clipcard

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonClipcardsList(
    @ScreenName(name = "item")
    val items: MutableList<PersonClipcardsItem> = ArrayList()
)
