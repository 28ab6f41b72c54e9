/*
 * Holds clipcard offers in a mutable list that is empty by default, read and written by a
 * generated Moshi adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableClipcardsForBookingList(@ScreenName(name = "item") val items : MutableList<AvailableClipcardsForBookingItem> = mutableListOf())
