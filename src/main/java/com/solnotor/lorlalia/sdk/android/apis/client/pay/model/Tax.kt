/*
 * Holds seven tax properties, each nullable and mutable with no default, so every one may be null.
 * Because generateAdapter is true, Moshi pairs this class with TaxJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tax(
    @ScreenName(name = "active")
    var active: Boolean?,
    @ScreenName(name = "id")
    var id: String?,
    @ScreenName(name = "inclusive")
    var inclusive: String?,
    @ScreenName(name = "jurisdiction")
    var jurisdiction: String?,
    @ScreenName(name = "name")
    var name: String?,
    @ScreenName(name = "percentage")
    var percentage: Int?,
    @ScreenName(name = "stripeTaxId")
    var stripeTaxId: String?
)
