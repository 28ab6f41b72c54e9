/*
 * Converts NotificationUnread to and from a JSON object with the keys unreadCount and
 * mostRecentTimestamp, handing each value to an adapter taken from the Moshi instance. fromJson
 * records in a bit mask which keys appeared and chooses a constructor from that mask, while toJson
 * always writes both keys in that order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@Suppress("DEPRECATION")
class NotificationUnreadJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationUnread>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unreadCount", "mostRecentTimestamp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "unreadCount")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "mostRecentTimestamp")

    /**
     * Caches the reflective defaults constructor after its first lookup; if two threads race, the
     * lookup only runs again and gives an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationUnread>? = null
    override fun fromJson(reader: JsonReader): NotificationUnread {
        var unreadCount: Int? = 0
        var mostRecentTimestamp: Date? = null
        reader.beginObject()
        // Every bit starts set; reading unreadCount clears bit 0 and reading mostRecentTimestamp
        // clears bit 1, so a bit that is still set marks an absent key.
        var _mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // unreadCount
                    unreadCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("unreadCount", "unreadCount", reader)
                    _mask = _mask and 1.inv()
                }
                1 -> {
                    // mostRecentTimestamp
                    mostRecentTimestamp = nullableDateAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the timestamp stays null
                    // instead of falling back to a default.
                    _mask = _mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which means both keys were present; if only
        // unreadCount is present the mask is -2 and the else branch runs.
        if (_mask == -4) {
            return NotificationUnread(
                    unreadCount = unreadCount as Int,
                    mostRecentTimestamp = mostRecentTimestamp
            )
        } else {
            // Some properties were absent: let the defaults constructor fill them in from the mask
            val localConstructor: Constructor<NotificationUnread> = this.constructorRef ?: NotificationUnread::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Date::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // For each set mask bit, Kotlin's defaults constructor ignores the value passed in,
            // such as the initial 0, and uses the declared default; the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(unreadCount, mostRecentTimestamp, _mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotificationUnread?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unreadCount")
        intAdapter.toJson(writer, value_.unreadCount)

        writer.name("mostRecentTimestamp")
        nullableDateAdapter.toJson(writer, value_.mostRecentTimestamp)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("NotificationUnread").append(')').toString()
    }
}
