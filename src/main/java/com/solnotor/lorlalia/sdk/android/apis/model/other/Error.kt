/*
 * Holds one error's four optional text parts; each maps to a JSON key of the same name and may be
 * null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.other

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
        @Json(name = "field")
        val field: String?,
        @Json(name = "type")
        val type: String?,
        @Json(name = "details")
        val details: String?,
        @Json(name = "errorMessage")
        val errorMessage: String?
)
