/*
 * Holds an account email and user ID, both empty by default, and optional user data, all converted
 * to JSON by AccessCardJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessCard(
    @ScreenName(name = "accountEmail") val accountEmail: String? = "",
    @ScreenName(name = "userId") val userId: String = "",
    @ScreenName(name = "userData") val userData: UserInfo? = null,
)
