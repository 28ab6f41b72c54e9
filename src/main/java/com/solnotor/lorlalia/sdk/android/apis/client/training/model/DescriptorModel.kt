/*
 * Moshi data class pairing a nullable Int i with a nullable nested DescriptorPropertyModel; either
 * field may be absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DescriptorModel(
    @ScreenName(name = "i") val i: Int?,
    @ScreenName(name = "pr") val property: DescriptorPropertyModel?,
)
