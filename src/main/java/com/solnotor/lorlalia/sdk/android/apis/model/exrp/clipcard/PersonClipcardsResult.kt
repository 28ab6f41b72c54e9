/*
 * Outermost wrapper: the clipcard list read from the JSON key "return", or null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.clipcard

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonClipcardsResult(
    @ScreenName(name = "return")
    val result: PersonClipcardsList? = null
)
