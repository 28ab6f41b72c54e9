/*
 * Top-level response holding the optional clipcard list under JSON key "availableClipcards"; null
 * when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableClipcardsResult(
    @ScreenName(name = "availableClipcards")
    val result: AvailableClipcardsList? = null
)
