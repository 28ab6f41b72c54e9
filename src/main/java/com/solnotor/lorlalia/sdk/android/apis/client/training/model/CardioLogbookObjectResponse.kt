/*
 * Moshi-adapted response wrapper carrying one nullable CardioLogbookDetailItemModel under the key
 * cardioLog.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardioLogbookObjectResponse(
    @ScreenName(name = "cardioLog") val cardioLog: CardioLogbookDetailItemModel?
)
