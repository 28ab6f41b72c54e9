/*
 * Holds one logbook property. An absent value or displayValue defaults to Float.MIN_VALUE, the
 * smallest positive float (about 1.4e-45), not zero.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogbookPropertyModel(
    @ScreenName(name = "property")
    val property: String? = null,
    @ScreenName(name = "um")
    val um: String? = null,
    @ScreenName(name = "value")
    val value: Float = Float.MIN_VALUE,
    @ScreenName(name = "displayValue")
    val displayValue: Float = Float.MIN_VALUE
)
