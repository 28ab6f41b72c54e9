/*
 * Converts EventsSearchBody to and from a JSON object with the keys channelIds, dateFrom and
 * dateTo. The list and integer values are handled by adapters taken from the supplied Moshi
 * instance. fromJson fills three nullable locals while scanning keys and builds the body only
 * after the object closes, so every key is required and must be non-null. toJson writes all three
 * keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventsSearchBodyJsonAdapter(moshi: Moshi) : JsonAdapter<EventsSearchBody>() {
    /**
     * The order of names here fixes the indexes that selectName returns in fromJson, so any
     * reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelIds", "dateFrom", "dateTo")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "channelIds")

    /**
     * One Int adapter serves both dateFrom and dateTo.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "dateFrom")

    override fun fromJson(reader: JsonReader): EventsSearchBody {
        var channelIds: List<String>? = null
        var dateFrom: Int? = null
        var dateTo: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channelIds =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "channelIds", "channelIds", reader
                        )

                1 -> dateFrom =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateFrom", "dateFrom", reader)

                2 -> dateTo =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTo", "dateTo", reader)

                -1 -> {
                    // Names outside the options table are skipped together with their values, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run only here, after endObject, and a key sent twice keeps its
        // last value; for example {"channelIds":[],"dateFrom":1} fails here on dateTo, while
        // "dateTo":null fails earlier with unexpectedNull.
        return EventsSearchBody(
            channelIds = channelIds
                ?: throw Util.missingProperty("channelIds", "channelIds", reader), dateFrom = dateFrom
                ?: throw Util.missingProperty("dateFrom", "dateFrom", reader), dateTo = dateTo ?: throw Util.missingProperty(
                "dateTo", "dateTo", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: EventsSearchBody?) {
        // A null value is rejected rather than written as JSON null; wrapping with nullSafe is the
        // route for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelIds")
        listOfStringAdapter.toJson(writer, value.channelIds)
        writer.name("dateFrom")
        intAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        intAdapter.toJson(writer, value.dateTo)
        writer.endObject()
    }

    /**
     * The capacity of 38 equals the length of the resulting text.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EventsSearchBody").append(')')
    }
}
