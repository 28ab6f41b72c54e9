/*
 * Holds six values that Moshi converts to and from a JSON object through BookInputJsonAdapter;
 * every parameter has a default, so JSON may omit any key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookInput(
    @ScreenName(name = "classId") val classId: String = "",
    @ScreenName(name = "userId") val userId: String = "",
    @ScreenName(name = "station") val station: String? = null,
    @ScreenName(name = "partitionDate") val partitionDate: Int = 0,
    @ScreenName(name = "notes") val notes: String? = null,
    @ScreenName(name = "paymentId") val paymentId: String? = null
)
