/*
 * Carries a nullable facility id and a nullable integer fromDate. The empty companion lets other
 * code attach extension members to the type.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyEventsInput(
        @ScreenName(name = "facilityId")
        val facilityId: String?,
        @ScreenName(name = "fromDate")
        val fromDate: Int?
) {
    companion object
}
