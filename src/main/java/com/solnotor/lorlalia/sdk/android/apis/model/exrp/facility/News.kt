package com.solnotor.lorlalia.sdk.android.apis.model.exrp.facility

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Model: News.
 *
 * @property id News Id (default: `""`).
 * @property title News Title (default: `""`).
 * @property description News Description (default: `""`).
 * @property pictureUrl News Picture URl (default: `""`).
 * @property timestamp News Timestamp (default: `null`).
 */
@JsonClass(generateAdapter = true)
data class News(

    //region fields
    @ScreenName(name = "id") val id: String = "",

    @ScreenName(name = "title") val title: String = "",

    @ScreenName(name = "description") val description: String = "",

    @ScreenName(name = "pictureUrl") val pictureUrl: String = "",

    @ScreenName(name = "timestamp") val timestamp: Date? = null
    //endregion

)
