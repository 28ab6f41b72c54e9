/*
 * Holds a single non-null user ID as the body of a JSON request.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyAccountGenericRequest(
    @ScreenName(name = "userId") val userId: String
)
