/*
 * Holds one required source string, serialized through its JSON adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.userdata

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class UserDataCopy(@ScreenName(name = "source") val source: String)
