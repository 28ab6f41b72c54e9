/*
 * Holds a nullable extended-attribute key and a mutable nullable value, mapped to JSON by a
 * Moshi-generated adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomPrivacyConsent (

    @Json(name = "extendedAttributeKey")
    val key: String? = null,

    @Json(name = "extendedAttributeValue")
    var value: String? = null) {

    companion object

}
