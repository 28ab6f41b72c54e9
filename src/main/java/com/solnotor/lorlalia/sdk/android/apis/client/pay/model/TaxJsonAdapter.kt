/*
 * Converts Tax objects to and from JSON objects with seven named fields, all nullable, using three
 * shared Moshi adapters for Boolean, String and Int values. Reading fills locals from the known
 * names and calls the Tax constructor directly, with no mask or reflection, because no parameter
 * has a default. Writing emits the seven names in the same order as the options list.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaxJsonAdapter(moshi: Moshi) : JsonAdapter<Tax>() {
    /**
     * The index of each name here is what selectName returns and what the branches in fromJson
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "id", "inclusive",
        "jurisdiction", "name", "percentage", "stripeTaxId")

    /**
     * javaObjectType asks for the boxed Boolean type, so this adapter can yield null for a JSON
     * null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "active")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "percentage")

    override fun fromJson(reader: JsonReader): Tax {
        // A key that is absent from the JSON leaves its local null, and the constructor accepts
        // null for every parameter.
        var active: Boolean? = null
        var id: String? = null
        var inclusive: String? = null
        var jurisdiction: String? = null
        var name: String? = null
        var percentage: Int? = null
        var stripeTaxId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate name keeps its last value, and a JSON null is accepted for every field
            // without any check.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> inclusive = nullableStringAdapter.fromJson(reader)
                3 -> jurisdiction = nullableStringAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> percentage = nullableIntAdapter.fromJson(reader)
                6 -> stripeTaxId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Tax(
            active = active,
            id = id,
            inclusive = inclusive,
            jurisdiction = jurisdiction,
            name = name,
            percentage = percentage,
            stripeTaxId = stripeTaxId
        )
    }

    /**
     * A null Tax is not written as JSON null; callers that need that must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Tax?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("inclusive")
        nullableStringAdapter.toJson(writer, value_.inclusive)
        writer.name("jurisdiction")
        nullableStringAdapter.toJson(writer, value_.jurisdiction)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("percentage")
        nullableIntAdapter.toJson(writer, value_.percentage)
        writer.name("stripeTaxId")
        nullableStringAdapter.toJson(writer, value_.stripeTaxId)
        writer.endObject()
    }

    /**
     * The capacity of 25 equals the output length: 21 characters for "GeneratedJsonAdapter(", 3
     * for "Tax" and 1 for ")".
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Tax").append(')')
    }
}
