/*
 * Describes one attendance entry that holds an optional center id, room, date and type, each
 * defaulting to null when not supplied.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonAttend (

    @ScreenName(name = "center")
    val centerId: String? = null,

    @ScreenName(name = "roomResource")
    val room: String? = null,

    @ScreenName(name = "date")
    val date: java.util.Date? = null,

    @ScreenName(name = "type")
    val type: String? = null

)
