package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Only analytics is a property here; the other parameters pass through to CardioLogbookItemModel,
 * with analyticsId always set to an empty string. Every parameter
 * defaults to null, so a missing key falls back to that default. The JSON key "data" is bound to
 * properties.
 */
@JsonClass(generateAdapter = true)
class CardioLogbookDetailItemModel(
    @ScreenName(name = "cardioLogId")
    cardioLogId: String? = null,
    @ScreenName(name = "favorite")
    favorite: Boolean? = null,
    @ScreenName(name = "name")
    name: String? = null,
    @ScreenName(name = "picture")
    picture: String? = null,
    @ScreenName(name = "date")
    date: Date? = null,
    @ScreenName(name = "target")
    target: String? = null,
    @ScreenName(name = "trackerType")
    trackerType: String? = null,
    @ScreenName(name = "data")
    properties: List<LogbookPropertyModel>? = null,
    @ScreenName(name = "polyline")
    polyline: String? = null,
    @ScreenName(name = "idCr")
    idCr: Int? = null,
    @ScreenName(name = "position")
    position: Int? = null,
    @ScreenName(name = "equipmentCode")
    equipmentCode: Int? = null,
    @ScreenName(name = "equipmentName")
    equipmentName: String? = null,
    @ScreenName(name = "equipmentType")
    equipmentType: String? = null,

    @ScreenName(name = "analytics")
    val analytics: AnalyticsModel? = null

) : CardioLogbookItemModel(
    cardioLogId = cardioLogId,
    analyticsId = "",
    favorite = favorite,
    name = name,
    picture = picture,
    polyline = polyline,
    date = date,
    target = target,
    idCr = idCr,
    position = position,
    equipmentCode =  equipmentCode,
    equipmentName = equipmentName,
    equipmentType = equipmentType,
    trackerType = trackerType,
    properties = properties
) {
}
