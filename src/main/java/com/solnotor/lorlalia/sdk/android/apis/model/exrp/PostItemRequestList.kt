/*
 * Wraps an optional list of T, which Moshi serializes under the key "item".
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostItemRequestList<T>(
    @ScreenName(name = "item")
    val item:List<T>?=null
)
