/*
 * Wraps a mutable list of product groups, defaulting to a new empty list when none is given.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductGroups(
    @ScreenName(name = "productGroup") val productGroup: MutableList<ProductGroup> = mutableListOf()
)
