/*
 * Holds a currency string and a Long value, read and written through a generated Moshi adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Amount(

    @ScreenName(name = "currency")
    val currency: String,
    @ScreenName(name = "value")
    val value: Long
)
