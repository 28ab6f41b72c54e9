/*
 * Describes an error body: an optional numeric status code and three optional text fields, error,
 * message and errorType.
 */
package com.solnotor.lorlalia.sdk.android.apis.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @ScreenName(name = "statusCode") val statusCode: Int?,
    @ScreenName(name = "error") val error: String?,
    @ScreenName(name = "message") val message: String?,
    @ScreenName(name = "errorType") val errorType: String?,
)
