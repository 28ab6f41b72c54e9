/*
 * Converts Details to and from a JSON object with the keys activityDate, calendarEventId and
 * partitionDate. Reading walks the object one key at a time and matches each name against a
 * prebuilt option list. The value then goes to a String or Int adapter that is taken from the
 * Moshi instance once, at construction. Writing emits the three keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DetailsJsonAdapter(moshi: Moshi) : JsonAdapter<Details>() {
    /**
     * Capacity 29 is exact: 21 characters for "GeneratedJsonAdapter(", 7 for "Details" and 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("Details")
        append(')')
    }

    /**
     * The position of each name here is the number selectName returns, so it must match the when
     * branches in fromJson: 0 activityDate, 1 calendarEventId, 2 partitionDate.
     */
    private val options: Options =
            Options.of("activityDate", "calendarEventId", "partitionDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "activityDate")

    /**
     * javaObjectType requests the boxed Integer, so partitionDate can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "partitionDate")

    override fun fromJson(reader: JsonReader): Details {

        var activityDate: String? = null
        var calendarEventId: String? = null
        var partitionDate: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped, both name and value. A repeated known key
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {

                     reader.skipName()
                    reader.skipValue()
                }
                0 -> activityDate = nullableStringAdapter.fromJson(reader)
                1 -> calendarEventId = nullableStringAdapter.fromJson(reader)
                2 -> partitionDate = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys missing from the JSON leave their field null.
        return Details(
                activityDate = activityDate,
                calendarEventId = calendarEventId,
                partitionDate = partitionDate
        )
    }

    /**
     * A null Details is rejected here rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Details?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activityDate")
        nullableStringAdapter.toJson(writer, value_.activityDate)
        writer.name("calendarEventId")
        nullableStringAdapter.toJson(writer, value_.calendarEventId)
        writer.name("partitionDate")
        nullableIntAdapter.toJson(writer, value_.partitionDate)
        writer.endObject()
    }
}
