/*
 * Holds the optional filters and flags of an event search as one immutable value, read and written
 * as JSON through its generated Moshi adapter. Each property carries a ScreenName annotation
 * giving its own name, and fromDate, toDate, from and to are Int values rather than strings.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation produces this class's adapter. Every property is nullable and defaults to
 * null, so an empty JSON object still builds an instance.
 */
@JsonClass(generateAdapter = true)
data class SearchEventInput (

    @ScreenName(name = "loadParticipants")
    val loadParticipants: Boolean? = null,

    @ScreenName(name = "eventTypes")
    val eventTypes: String? = null,

    @ScreenName(name = "staffId")
    val staffId: String? = null,

    @ScreenName(name = "roleId")
    val roleId: String? = null,

    @ScreenName(name = "roomId")
    val roomId: String? = null,

    @ScreenName(name = "liveEvent")
    val liveEvent: String? = null,

    @ScreenName(name = "showParticipantDetails")
    val showParticipantDetails: Boolean? = null,

    @ScreenName(name = "showAlsoEventsWithSyncErrors")
    val showAlsoEventsWithSyncErrors: Boolean? = null,

    @ScreenName(name = "facilityId")
    val facilityId: String? = null,

    @ScreenName(name = "eventTypeId")
    val eventTypeId: String? = null,

    @ScreenName(name = "fromDate")
    val fromDate: Int? = null,

    @ScreenName(name = "toDate")
    val toDate: Int? = null,

    @ScreenName(name = "from")
    val from: Int? = null,

    @ScreenName(name = "to")
    val to: Int? = null
){

}
