/*
 * Holds a connected account's id, status and default currency as nullable strings, plus a nested
 * nullable Capabilities object, all null by default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model.stripe

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedAccountInfo(
    @ScreenName(name = "id") val id: String? = null,
    @ScreenName(name = "status") val status: String? = null,
    @ScreenName(name = "defaultCurrency") val defaultCurrency: String? = null,
    @ScreenName(name = "capabilities") val capabilities: Capabilities? = null
)
