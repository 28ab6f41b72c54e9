/*
 * Holds one purchase record with seven nullable fields. UserPurchaseJsonAdapter reads and writes
 * it as a JSON object whose keys are the same strings given in each @ScreenName.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * As a data class, two instances with equal fields compare equal, and copy() can change single
 * fields.
 */
@JsonClass(generateAdapter = true)
data class UserPurchase(@ScreenName(name = "seller") val seller : String?,
                        @ScreenName(name = "receiptId") val receiptId : String?,
                        @ScreenName(name = "originalTransactionId") val originalTransactionId : String?,
                        @ScreenName(name = "skuContentId") val skuContentId : String?,
                        @ScreenName(name = "isTrial") val isTrial : Boolean?,
                        @ScreenName(name = "startDate") val startDate : Date?,
                        @ScreenName(name = "endDate") val endDate : Date?)
