/*
 * Moshi data class holding two nullable strings, name and um, each left null when absent from the
 * JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DescriptorPropertyModel(
    @ScreenName(name = "name") val name: String?,
    @ScreenName(name = "um") val um: String?,
)
