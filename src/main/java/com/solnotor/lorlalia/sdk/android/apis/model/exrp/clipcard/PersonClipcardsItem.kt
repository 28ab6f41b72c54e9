/*
 * Holds one clipcard entry. Every field is nullable and defaults to null, except description,
 * which is non-null and defaults to an empty string. Counts and flags are kept as strings.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.clipcard

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId

/**
 * Moshi builds this class through the generated PersonClipcardsItemJsonAdapter. Each property maps
 * to a JSON key of the same name, so renaming a property needs the same change in that adapter.
 */
@JsonClass(generateAdapter = true)
data class PersonClipcardsItem(
    @ScreenName(name = "clipcardId")
    val clipcardId: ProductId? = null,
    @ScreenName(name = "clipcardTypeName")
    val clipcardTypeName: String? = null,
    @ScreenName(name = "clipsLeft")
    val clipsLeft: String? = null,
    @ScreenName(name = "clipsInitial")
    val clipsInitial: String? = null,
    @ScreenName(name = "cancelled")
    val cancelled: String? = null,
    @ScreenName(name = "blocked")
    val blocked: String? = null,
    @ScreenName(name = "finished")
    val finished: String? = null,
    @ScreenName(name = "validUntilDate")
    val validUntilDate: String? = null,
    @ScreenName(name = "personId")
    val personId: ProductId? = null,
    @ScreenName(name = "description")
    val description: String = ""
)
