/*
 * Maps PublishEventRequest to a JSON object whose events key holds an array, with each element
 * handled by the adapter Moshi supplies for PublishEvent. Reading tracks the single key in a bit
 * mask and picks either the primary constructor or a cached reflective default-arguments
 * constructor. Writing emits the events array, and a null request object throws.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class PublishEventRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PublishEventRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("events")

    /**
     * Requested as a parameterized list type, so Moshi's collection adapter reads the array and
     * decodes each element as a PublishEvent.
     */
    private val listOfPublishEventAdapter: JsonAdapter<List<PublishEvent>> =
            moshi.adapter(Types.newParameterizedType(
                    MutableList::class.java, PublishEvent::class.java), emptySet(), "events")

    @Volatile
    private var constructorRef: Constructor<PublishEventRequest>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PublishEventRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PublishEventRequest? {
        var events: List<PublishEvent>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // events
                    events = listOfPublishEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A present key clears bit 0, leaving ~1 (-2), so the decoded list goes straight to the
        // primary constructor.
        if (mask0 == 1.inv()) {
            return PublishEventRequest(
                    events = events as List<PublishEvent>
            )
        } else {
            val localConstructor = this.constructorRef
                    ?: run {
                val newConstructor =
                        PublishEventRequest::class.java.getDeclaredConstructor(
                                List::class.java,
                                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                newConstructor.also { this.constructorRef = it }
            }
            // Reached only when events was absent, so the null list is ignored and bit 0 selects
            // the default empty list.
            return localConstructor.newInstance(
                    events,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PublishEventRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("events")
        listOfPublishEventAdapter.toJson(writer, value.events)
        writer.endObject()
    }
}
