/*
 * Holds one cardio logbook entry as fifteen nullable, read-only properties, each defaulting to
 * null, and is marked for a Moshi-generated adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * The adapter passes arguments by position, so reordering or adding parameters means updating its
 * constructor calls and reflective lookup. Each ScreenName name equals the JSON key the adapter
 * uses, including "data" for properties.
 */
@JsonClass(generateAdapter = true)
open class CardioLogbookItemModel(
    @ScreenName(name = "cardioLogId") val cardioLogId: String? = null,
    @ScreenName(name = "analyticsId") val analyticsId: String? = null,
    @ScreenName(name = "favorite") val favorite: Boolean? = null,
    @ScreenName(name = "name") val name: String? = null,
    @ScreenName(name = "picture") val picture: String? = null,
    @ScreenName(name = "polyline") val polyline: String? = null,
    @ScreenName(name = "date") val date: Date? = null,
    @ScreenName(name = "target") val target: String? = null,
    @ScreenName(name = "idCr") val idCr: Int? = null,
    @ScreenName(name = "position") val position: Int? = null,
    @ScreenName(name = "equipmentCode") val equipmentCode: Int? = null,
    @ScreenName(name = "equipmentName") val equipmentName: String? = null,
    @ScreenName(name = "equipmentType") val equipmentType: String? = null,
    @ScreenName(name = "trackerType") val trackerType: String? = null,
    @ScreenName(name = "data") val properties: List<LogbookPropertyModel>? = null
)
