/*
 * Describes one clipcard offer for a booking: product id, name, clip count, price and validity
 * period. Each has a default, so an instance can be built with no arguments.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.subscription

import app.annotation.ScreenName
import com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.ProductId

data class AvailableClipcardsForBookingItem(
    @ScreenName(name = "productId")
    val productId : ProductId? = null,
    @ScreenName(name = "name")
    val name : String = "",
    @ScreenName(name = "clips")
    val clips : Int = 0,
    @ScreenName(name = "price")
    val price : Double = -1.0,
    @ScreenName(name = "validPeriodLength")
    val validPeriodLength : Int = 0,
    @ScreenName(name = "validPeriodLengthUnit")
    val validPeriodLengthUnit : String = ""
)
