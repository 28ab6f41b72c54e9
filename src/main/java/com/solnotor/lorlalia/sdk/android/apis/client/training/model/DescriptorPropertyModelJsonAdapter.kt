package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for the [DescriptorPropertyModel] class, reading it from and writing it to JSON.
 */
class DescriptorPropertyModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DescriptorPropertyModel>() {

    /**
     * Index 0 is "name" and 1 is "um"; one String adapter serves both.
     */
    private val options = JsonReader.Options.of("name", "um")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    /**
     * Deserializes/reads a [DescriptorPropertyModel] object from JSON format using the provided JsonReader.
     *
     * @param reader JsonReader used for deserialization.
     * @return The deserialized [DescriptorPropertyModel] object.
     */
    override fun fromJson(reader: JsonReader): DescriptorPropertyModel {
        reader.beginObject()
        var name: String? = null
        // The local is named unit but is stored in the um property.
        var unit: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> unit = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped so extra server fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent or null keys leave the fields null; nothing here is required.
        return DescriptorPropertyModel(
            name = name,
            um = unit,
        )
    }

    /**
     * Returns a string representation of this JsonAdapter.
     *
     * @return A string representation of this JsonAdapter.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("DescriptorPropertyModel")
        append(')')
    }

    override fun toJson(writer: JsonWriter, value_: DescriptorPropertyModel?) {
        // A null value must be handled by a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("um")
        nullableStringAdapter.toJson(writer, value_.um)
        writer.endObject()
    }
}
