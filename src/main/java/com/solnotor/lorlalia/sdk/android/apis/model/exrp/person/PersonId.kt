/*
 * Holds a person's id and center as non-null strings that default to empty when omitted.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonId(
        @Json(name = "id")
        val id: String = "",
        @Json(name = "center")
        val center: String = ""
)
