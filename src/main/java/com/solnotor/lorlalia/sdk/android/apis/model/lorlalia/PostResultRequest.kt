/*
 * Wraps one result string, empty by default, for JSON through PostResultRequestJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostResultRequest(
    @ScreenName(name = "result") val result: String = ""
)
