/*
 * A serializable, mutable holder for one calendar task, with twelve nullable properties that all
 * default to null, so any subset can be supplied. Moshi's code generator builds
 * UserTaskJsonAdapter from it, and that adapter uses the same JSON key names the ScreenName
 * annotations carry.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/**
 * Because every parameter has a default, Kotlin also emits a synthetic constructor that takes a
 * bitmask and a marker, and the adapter calls it reflectively when keys are missing.
 */
@JsonClass(generateAdapter = true)
data class UserTask(

    @ScreenName(name = "id")
    var id: String? = null,

    @ScreenName(name = "name")
    var name: String? = null,

    @ScreenName(name = "actualizedStartDateTime")
    var actualizedStartDateTime: Date? = null,

    @ScreenName(name = "actualizedEndDateTime")
    var actualizedEndDateTime: Date? = null,

    @ScreenName(name = "facilityName")
    var facilityName: String? = null,

    @ScreenName(name = "staffId")
    var staffId: String? = null,

    @ScreenName(name = "staffName")
    var staffName: String? = null,

    @ScreenName(name = "staffPictureUrl")
    var staffPictureUrl: String? = null,

    @ScreenName(name = "color")
    var color: String? = null,

    @ScreenName(name = "instructions")
    var instructions: String? = null,

    @ScreenName(name = "notes")
    var notes: String? = null,

    @ScreenName(name = "reminderNotes")
    var reminderNotes: String? = null
) : Serializable
