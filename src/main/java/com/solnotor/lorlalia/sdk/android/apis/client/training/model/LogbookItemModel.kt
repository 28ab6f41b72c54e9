/*
 * Holds one logbook entry as twelve nullable fields with no defaults, so its adapter passes null
 * for every key missing from the JSON. @JsonClass(generateAdapter = true) has Moshi's code
 * generator build that adapter, and its JSON keys are the property names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class LogbookItemModel(
    @ScreenName(name = "id")
    val id: String?,
    @ScreenName(name = "title")
    val title: String?,
    @ScreenName(name = "performedOn")
    val performedOn: Date?,
    @ScreenName(name = "type")
    val type: String?,
    @ScreenName(name = "pictureUrl")
    val pictureUrl: String?,
    @ScreenName(name = "calories")
    val calories: Int?,
    @ScreenName(name = "move")
    val move: Int?,
    @ScreenName(name = "duration")
    val duration: Int?,
    @ScreenName(name = "partitionDate")
    val partitionDate: Long?,
    @ScreenName(name = "idCr")
    val idCr: Int?,
    @ScreenName(name = "position")
    val position: Int?,
    @ScreenName(name = "equipmentName")
    val equipmentName: String?
)
