/*
 * Wraps the JSON "products" array; an absent key yields an empty list.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductGroup(
    @Json(name = "products")
    val productList: List<Product> = listOf()
)
