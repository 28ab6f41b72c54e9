/*
 * Groups nullable exercise fields, a Date, a position and a list of nested Property records, and
 * pairs each field with a ScreenName key equal to its own name.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class LogbookExercise(
        @ScreenName(name = "physicalActivityId") val physicalActivityId: String?,
        @ScreenName(name = "doneOn") val doneOn: Date?,
        @ScreenName(name = "pictureUrl") val pictureUrl: String?,
        @ScreenName(name = "name") val name: String?,
        @ScreenName(name = "position") val position: Int?,
        @ScreenName(name = "idCr") val idCr: Int?,
        @ScreenName(name = "properties") val properties: List<Property>?,
        @ScreenName(name = "analyticsId") val analyticsId: String?
) {
    /**
     * Holds one named Double value with a full and a short unit label, and every field is
     * nullable.
     */
    data class Property(
            @ScreenName(name = "name") val name: String?,
            @ScreenName(name = "value") val value: Double?,
            @ScreenName(name = "unitOfMeasure") val unitOfMeasure: String?,
            @ScreenName(name = "unitOfMeasureShortString") val unitOfMeasureShortString: String?
    )
}
