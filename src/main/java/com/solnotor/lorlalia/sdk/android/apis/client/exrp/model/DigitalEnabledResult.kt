/*
 * Carries one optional allowed flag, which stays null when the JSON omits it or sends null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.exrp.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DigitalEnabledResult(
        @ScreenName(name = "allowed")
        val allowed: Boolean? = null
)
