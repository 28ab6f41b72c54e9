/*
 * Pairs an optional field name with its error message; both default to null when omitted.
 */
package com.solnotor.lorlalia.sdk.android.apis.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewErrorResponse(
    @ScreenName(name = "field") val field: String? = null,
    @ScreenName(name = "errorMessage") val errorMessage: String? = null
)
