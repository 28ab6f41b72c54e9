/*
 * Converts PropertiesNotified to and from a JSON object with Moshi, using the keys Tag, Source,
 * Bag, Name, ClsId, Timestamp and Value. One Int adapter and one shared String adapter do the
 * per-field work, and the key table maps each incoming name to its field by position. Reading
 * tolerates missing, null and unknown keys; writing emits all seven keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PropertiesNotifiedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PropertiesNotified>() {
    /**
     * Positions 0 to 6 here must stay in step with the when branches in fromJson; reordering names
     * would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Tag",
            "Source", "Bag", "Name", "ClsId", "Timestamp", "Value")

    /**
     * The boxed Integer type lets a JSON null be read as a null tag rather than failing as a
     * primitive int would; "tag" only labels this adapter's use.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "tag")

    /**
     * This single String adapter is shared by all six string fields; "source" is only the label it
     * was created with.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "source")

    /**
     * The capacity of 40 is exactly the text length: 21 for the prefix, 18 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("PropertiesNotified").append(')') }

    /**
     * Each local starts null, so a key missing from the object leaves its field null; a key that
     * appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PropertiesNotified {
        reader.beginObject()
        var tag: Int? = null
        var source: String? = null
        var bag: String? = null
        var name: String? = null
        var clsId: String? = null
        var timestamp: String? = null
        var value: String? = null
        while (reader.hasNext()) {
            // The returned index is the key's position in options, or -1 when the name is not
            // among them.
            when (reader.selectName(options)) {
                0 -> tag = nullableIntAdapter.fromJson(reader)
                1 -> source = nullableStringAdapter.fromJson(reader)
                2 -> bag = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> clsId = nullableStringAdapter.fromJson(reader)
                5 -> timestamp = nullableStringAdapter.fromJson(reader)
                6 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After the name is dropped the value must also be consumed, nested objects
                    // included, or the next hasNext would land mid-value.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader positioned after this object for the
        // caller.
        reader.endObject()
        return PropertiesNotified(
            tag = tag,
            source = source,
            bag = bag,
            name = name,
            clsId = clsId,
            timestamp = timestamp,
            value = value
        )
    }

    /**
     * Writes all seven keys in declaration order; a null field goes through the adapter as a JSON
     * null, which the writer may drop together with its name when it is not set to serialize
     * nulls.
     */
    override fun toJson(writer: JsonWriter, value: PropertiesNotified?) {
        // Only the whole object is rejected as null here, not its fields.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tag")
        nullableIntAdapter.toJson(writer, value.tag)
        writer.name("Source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("Bag")
        nullableStringAdapter.toJson(writer, value.bag)
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("ClsId")
        nullableStringAdapter.toJson(writer, value.clsId)
        writer.name("Timestamp")
        nullableStringAdapter.toJson(writer, value.timestamp)
        writer.name("Value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
