/*
 * Holds a required account id and email, plus a forceAssign flag that defaults to false. Moshi
 * reads and writes it through its JSON adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.thirdparties

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SynchronizeFacilityUser(
    @ScreenName(name = "accountId") val accountId: String,
    @ScreenName(name = "email") val email: String,
    @ScreenName(name = "forceAssign") val forceAssign: Boolean = false
)
