/*
 * Reads and writes PublishEvent as a flat JSON object of nine keys, delegating each value to a
 * Moshi adapter chosen by its Kotlin type. fromJson walks the object once, dispatches each known
 * key by its index in options and tracks seen keys in a nine-bit mask. It then builds the event
 * through the primary constructor if all nine keys were read, or otherwise through a cached
 * reflective default-arguments constructor. toJson writes the same nine keys in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class PublishEventJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PublishEvent>() {
    /**
     * selectName returns the index in this list, and the when branches in fromJson are keyed by
     * those indexes, so reordering here means moving the branches too.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("category", "action", "data", "sessionId", "serial",
                    "facilityId", "channelId", "timeStamp", "userId")

    /**
     * One instance serves six keys: category, action, sessionId, serial, facilityId and channelId.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "category")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "data")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "timeStamp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    /**
     * Volatile makes a constructor stored by one thread visible to others, but concurrent first
     * reads may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PublishEvent>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PublishEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): PublishEvent? {
        var category: String? = null
        var action: String? = null
        var data: Map<String, Any>? = null
        var sessionId: String? = null
        var serial: String? = null
        var facilityId: String? = null
        var channelId: String? = null
        var timeStamp: Long = 0L
        var userId: String? = null
        // All 32 bits start set, and each branch clears bit n for the key at index n, so reading
        // every key leaves 0xfffffe00, with the low nine bits cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // category
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                    // A repeated key overwrites the earlier value, and since its bit is already
                    // clear the mask is unchanged.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // action
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // data
                    data = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    // sessionId
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    // serial
                    serial = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serial", "serial", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    // facilityId
                    facilityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facilityId", "facilityId", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    // channelId
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    // timeStamp
                    timeStamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp", "timeStamp", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    // userId
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched key and its whole value, nested objects included, are
                    // discarded, and the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, keys category and timeStamp alone clear bits 0 and 7, giving 0xffffff7e.
        // That fails this test, so the reflective path supplies defaults for the other seven.
        if (mask0 == 0xfffffe00.toInt()) {
            return PublishEvent(
                    category = category as String,
                    action = action as String,
                    data = data,
                    sessionId = sessionId as String,
                    serial = serial as String,
                    facilityId = facilityId as String,
                    channelId = channelId as String,
                    timeStamp = timeStamp,
                    userId = userId
            )
        } else {
            val localConstructor = this.constructorRef
                    ?: run {
                        // The parameters mirror the primary constructor, then add the Int mask and
                        // the marker, matching Kotlin's synthetic default-arguments constructor,
                        // where a set bit n selects the default for parameter n.
                        val newConstructor =
                                PublishEvent::class.java.getDeclaredConstructor(
                                        java.lang.String::class.java,
                                        java.lang.String::class.java,
                                        Map::class.java,
                                        java.lang.String::class.java,
                                        java.lang.String::class.java,
                                        java.lang.String::class.java,
                                        java.lang.String::class.java,
                                        java.lang.Long.TYPE,
                                        java.lang.String::class.java,
                                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        newConstructor.also { this.constructorRef = it }
            }
            // Missing strings arrive here as null, but their set bits make the constructor use the
            // declared defaults instead.
            return localConstructor.newInstance(
                    category,
                    action,
                    data,
                    sessionId,
                    serial,
                    facilityId,
                    channelId,
                    timeStamp,
                    userId,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PublishEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        // Whether a null data or userId is written or its name dropped depends on the writer's
        // serializeNulls setting.
        writer.name("data")
        nullableMapOfStringAnyAdapter.toJson(writer, value.data)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("serial")
        stringAdapter.toJson(writer, value.serial)
        writer.name("facilityId")
        stringAdapter.toJson(writer, value.facilityId)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("timeStamp")
        longAdapter.toJson(writer, value.timeStamp)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
