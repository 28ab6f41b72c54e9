/*
 * Holds three optional strings decoded from JSON, all null by default, so any subset of the keys
 * may appear.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookieFields(

	@ScreenName(name = "cloudFrontPolicy")
	val cloudFrontPolicy: String? = null,

	@ScreenName(name = "cloudFrontSignature")
	val cloudFrontSignature: String? = null,

	@ScreenName(name = "cloudFrontKeyPairId")
	val cloudFrontKeyPairId: String? = null
)
