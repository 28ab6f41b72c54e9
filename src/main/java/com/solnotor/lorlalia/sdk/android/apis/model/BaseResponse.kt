/*
 * Models a JSON response envelope with a payload of type T, an optional token and an optional list
 * of errors, all nullable.
 */
package com.solnotor.lorlalia.sdk.android.apis.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.model.other.Error

@JsonClass(generateAdapter = true)
data class BaseResponse<T>(
    @ScreenName(name = "data") val data: T?,
    @ScreenName(name = "token") val token: String?,
    @ScreenName(name = "errors") val errors: List<Error>?
)
