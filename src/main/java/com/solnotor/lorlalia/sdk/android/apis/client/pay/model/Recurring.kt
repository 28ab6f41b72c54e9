/*
 * Holds an interval string and an integer count, both nullable so either may be absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recurring(

    @ScreenName(name = "interval")
    val interval: String?,

    @ScreenName(name = "intervalCount")
    val intervalCount: Int?
)
