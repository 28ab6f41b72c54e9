/*
 * Wraps one nullable result string for a generated Moshi JSON adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedicalCertificate (

    @Json(name = "result")
    val result: String? = null)
