/*
 * Holds an optional serial number and owner user id, both null by default, as a Moshi-serialized
 * body.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddEquipmentBody(
        @ScreenName(name = "serialNumber") val serialNumber: String? = null,
        @ScreenName(name = "ownerUserId") val ownerUserId: String? = null
)
