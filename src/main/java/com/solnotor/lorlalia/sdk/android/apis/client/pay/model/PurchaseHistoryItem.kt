/*
 * Holds one purchase history entry, a datetime string, a Details value and a list of operation
 * strings, all nullable and read by PurchaseHistoryItemJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseHistoryItem(

    @ScreenName(name = "datetime")
    val datetime: String?,

    @ScreenName(name = "details")
    val details: Details?,

    @ScreenName(name = "operations")
    val operations: List<String>?
)
