/*
 * Request body for posting a message, serialized by CreateMessageJsonAdapter; all five parameters
 * have defaults, with dontCallService true and extData an empty Any.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateMessage(

    @ScreenName(name = "conversationId")
    val conversationId: String = String(),

    @ScreenName(name = "text")
    val text: String = String(),

    @ScreenName(name = "extData")
    val extData: Any = Any(),

    @ScreenName(name = "dontCallService")
    val dontCallService: Boolean = true,

    @ScreenName(name = "attachments")
    val attachments: List<Attachment> = arrayListOf(),
)
