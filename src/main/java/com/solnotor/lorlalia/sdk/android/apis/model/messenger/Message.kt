/*
 * Describes one chat message: id, text, send time, author, free-form extension data, the ids that
 * have read it, its attachments and a type. Every field has a default, so a partial JSON object
 * can still produce a Message.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Message(
    @ScreenName(name = "id") val id: String = "",
    @ScreenName(name = "text") val text: String = "",
    @ScreenName(name = "sentOn") val sentOn: Date? = null,
    @ScreenName(name = "author") val author: User? = null,
    @ScreenName(name = "extData") val extData: Map<String, Any?>? = mutableMapOf(),
    @ScreenName(name = "readBy") val readBy: List<String> = mutableListOf(),
    @ScreenName(name = "attachments") val attachments: List<Attachment> = mutableListOf(),
    @ScreenName(name = "type") val type: String = "",
)
