/*
 * Holds one product entry read from JSON: a name that defaults to an empty string and five
 * optional string fields that default to null when their keys are absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductItem(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "globalId")
    val globalId: String? = null,
    @Json(name = "periodLength")
    val periodLength: String? = null,
    @Json(name = "periodUnit")
    val periodUnit: String? = null,
    @Json(name = "type")
    val type: String? = null
)
