/*
 * Holds one messenger conversation as read and written by ConversationJsonAdapter, one property
 * per JSON key; every parameter has a default, so a payload lacking any key can still be built.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * extData is nullable but defaults to an empty map, so an absent key and an explicit JSON null
 * produce different values.
 */
@JsonClass(generateAdapter = true)
data class Conversation(

    @ScreenName(name = "id")
    val id: String = String(),

    @ScreenName(name = "title")
    val title: String? = null,

    @ScreenName(name = "description")
    val description: String? = null,

    @ScreenName(name = "pictureUrl")
    val pictureUrl: String? = null,

    @ScreenName(name = "author")
    val author: User? = null,

    @ScreenName(name = "users")
    val users: List<User> = arrayListOf(),

    @ScreenName(name = "lastMessage")
    val lastMessage: Message? = null,

    @ScreenName(name = "type")
    val type: String? = null,

    @ScreenName(name = "extData")
    val extData: Map<String, Any>? = LinkedHashMap(),

    @ScreenName(name = "unreadMessageCount")
    val unreadMessageCount: Int = 0,

    @ScreenName(name = "facilityId")
    val facilityId: String = ""
)
