/*
 * Wraps the list read from the JSON key attends, null when that key is absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonAttendResponse(
        @Json(name = "attends")
        val result: List<PersonAttend>? = null
)
