/*
 * Describes one request with a source and optional start and end dates. Every field has a default,
 * so JSON may omit any of them.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.userdata

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class UserDataRequest(@ScreenName(name = "source") val source: String = "", @ScreenName(name = "startedAt") val startedAt: Date? = null, @ScreenName(name = "endedAt") val endedAt: Date? = null)
