/*
 * Request body for using a product. Every property is nullable with a null default. Two JSON keys
 * differ from the property names: "entityId" maps to activityId and "entityItemId" maps to itemId.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UseProductBody(
    @ScreenName(name = "executionMode")
    val executionMode: ExecutionMode? = null,
    @ScreenName(name = "entityId")
    val activityId: String? = null,
    @ScreenName(name = "entityItemId")
    val itemId: String? = null,
    @ScreenName(name = "availabilityExtendedAfterUsage")
    val availabilityExtendedAfterUsage: Boolean? = null,
    @ScreenName(name = "canBeRevertedAfterUsage")
    val canBeRevertedAfterUsage: Boolean? = null,
    @ScreenName(name = "calendarEventName")
    val calendarEventName: String? = null
)
