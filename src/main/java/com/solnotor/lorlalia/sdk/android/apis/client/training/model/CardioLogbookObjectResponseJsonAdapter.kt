/*
 * Reads and writes CardioLogbookObjectResponse as a JSON object with a single key, cardioLog,
 * whose value goes through a nested adapter obtained from the Moshi instance at construction.
 * fromJson matches each name against options, keeps the last cardioLog value it sees and skips
 * every other key. toJson always writes the cardioLog key, even when its value is null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CardioLogbookObjectResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardioLogbookObjectResponse>() {
    /**
     * selectName returns index 0 for the cardioLog key and -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardioLog")

    private val nullableCardioLogbookDetailItemModelAdapter: JsonAdapter<CardioLogbookDetailItemModel?> =
        moshi.adapter(
            CardioLogbookDetailItemModel::class.java,
            emptySet(),
            "cardioLog",
        )

    override fun fromJson(reader: JsonReader): CardioLogbookObjectResponse {
        // If cardioLog is missing from the object, it stays null; if the key appears twice, the
        // later value overwrites the earlier one.
        var cardioLog: CardioLogbookDetailItemModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cardioLog = nullableCardioLogbookDetailItemModelAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and value are both skipped so the reader stays aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CardioLogbookObjectResponse(
            cardioLog = cardioLog,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CardioLogbookObjectResponse?,
    ) {
        // A null top-level value is rejected here, so callers must wrap the adapter with
        // nullSafe() to get null handling.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardioLog")
        nullableCardioLogbookDetailItemModelAdapter.toJson(
            writer,
            value.cardioLog,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"CardioLogbookObjectResponse"})"
}
