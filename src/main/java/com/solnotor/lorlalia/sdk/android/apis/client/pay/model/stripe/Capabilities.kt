/*
 * Holds nine capability values as nullable strings, one property per JSON key, each null by
 * default so a response may leave any of them out.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model.stripe

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Values are kept as raw strings, and nothing here checks which strings are accepted.
 */
@JsonClass(generateAdapter = true)
data class Capabilities(
    @ScreenName(name = "bancontactPayments") val bancontactPayments: String? = null,
    @ScreenName(name = "cardPayments") val cardPayments: String? = null,
    @ScreenName(name = "epsPayments") val epsPayments: String? = null,
    @ScreenName(name = "giropayPayments") val giropayPayments: String? = null,
    @ScreenName(name = "idealPayments") val idealPayments: String? = null,
    @ScreenName(name = "p24Payments") val p24Payments: String? = null,
    @ScreenName(name = "sepaDebitPayments") val sepaDebitPayments: String? = null,
    @ScreenName(name = "sofortPayments") val sofortPayments: String? = null,
    @ScreenName(name = "transfers") val transfers: String? = null
)
