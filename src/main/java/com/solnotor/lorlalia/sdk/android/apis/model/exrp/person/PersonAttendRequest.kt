/*
 * Request filter with optional integer from and to bounds and an attend type that defaults to
 * CHECKIN when not given.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonAttendRequest (

    @ScreenName(name = "fromDate")
    val from: Int? = null,

    @ScreenName(name = "toDate")
    val to: Int? = null,

    @ScreenName(name = "attendType")
    val type: String? = "CHECKIN"

)
