/*
 * Nests an optional PostItemRequestList<T> under the JSON key "return" as the property
 * returnValue.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostReturnRequest<T>(
  @ScreenName(name = "return")
  val returnValue:PostItemRequestList<T>?=null
)
