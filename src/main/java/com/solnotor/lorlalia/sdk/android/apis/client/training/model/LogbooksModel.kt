/*
 * Holds the list read from or written to a JSON object's logbooks key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogbooksModel(
    @Json(name = "logbooks")
    val logbooks: List<LogbookItemModel>?
)
