package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes UnreadMessage, which has no properties: every key is skipped.
 */
class UnreadMessageJsonAdapter(moshi: Moshi) : JsonAdapter<UnreadMessage>() {
    private val options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): UnreadMessage? {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnreadMessage()
    }

    override fun toJson(writer: JsonWriter, value_: UnreadMessage?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnreadMessage)"
}
