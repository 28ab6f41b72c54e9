/*
 * Groups a message count, Machine and Network details, and lists of EventsNotified and
 * PropertiesNotified entries; every field is nullable, so any key absent from the JSON stays null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetDataFromEquipment(
    @ScreenName(name = "MessageCount")
    val messageCount: Int?,
    @ScreenName(name = "Machine")
    val machine: Machine?,
    @ScreenName(name = "Network")
    val network: Network?,
    @ScreenName(name = "EventsNotified")
    val eventsNotified: List<EventsNotified>?,
    @ScreenName(name = "PropertiesNotified")
    val propertiesNotified: List<PropertiesNotified>?,
)
