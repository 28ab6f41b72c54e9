package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * data class for Booking details
 * @param success whether booking was successful
 */
@JsonClass(generateAdapter = true)
public data class UserBookingDetails(
  @ScreenName(name = "success")
  val success: Boolean? = null,
  @ScreenName(name = "userId")
  val userId: String? = null,
  @ScreenName(name = "status")
  val status: String? = null,
  @ScreenName(name = "bookedOnUtc")
  val bookedOnUtc: String? = null,
  @ScreenName(name = "reminderOnUtc")
  val reminderOnUtc: String? = null,
  @ScreenName(name = "waitingListOnUtc")
  val waitingListOnUtc: String? = null,
)
