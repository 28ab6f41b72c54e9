/*
 * Holds an owner user id, null by default, plus serial and family user id lists that default to
 * empty.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddEquipmentResponse(
        @ScreenName(name = "ownerUserId") val ownerUserId: String? = null,
        @ScreenName(name = "serials") val serials: List<String> = emptyList(),
        @ScreenName(name = "familyUserIds") val familyUserIds: List<String> = emptyList()
)
