/*
 * Converts CardioLogbookStarResult to and from a JSON object with the single key success. A boxed
 * Boolean adapter from Moshi lets a JSON null map to a null field. Parsing uses the same
 * select-and-skip loop as the cardioLog adapter, and writing always emits success, as null when it
 * is absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CardioLogbookStarResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardioLogbookStarResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success")

    /**
     * javaObjectType asks for java.lang.Boolean rather than primitive boolean, which is what lets
     * null pass through in both directions.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "success",
        )

    override fun fromJson(reader: JsonReader): CardioLogbookStarResult {
        var success: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"success":true,"x":1}, success becomes true at index 0 and x is skipped at -1;
            // for {}, the result has success = null.
            when (reader.selectName(options)) {
                0 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CardioLogbookStarResult(
            success = success,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CardioLogbookStarResult?,
    ) {
        // Writing a null object fails fast instead of emitting a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(
            writer,
            value.success,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"CardioLogbookStarResult"})"
}
