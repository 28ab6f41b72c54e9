/*
 * Holds a required list of UserDataRequest entries under the JSON key requests.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.userdata

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class UserDataCopyStatus(@ScreenName(name = "requests") val requests: List<UserDataRequest>)
