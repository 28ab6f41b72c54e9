package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for the [DescriptorModel] class, reading it from and writing it to JSON.
 */
class DescriptorModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DescriptorModel>() {

    /**
     * Index 0 is "i" and 1 is "pr"; the when branches below depend on this order.
     */
    private val options = JsonReader.Options.of("i", "pr")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "i")
    /**
     * The nested object is read by the DescriptorPropertyModel adapter obtained from Moshi, so its
     * unknown keys are skipped there too.
     */
    private val nullableDescriptorPropertyModelAdapter =
        moshi.adapter<DescriptorPropertyModel?>(DescriptorPropertyModel::class.java, emptySet(), "property")

    /**
     * Deserializes/reads a [DescriptorModel] object from JSON format using the provided JsonReader.
     *
     * @param reader JsonReader used for deserialization.
     * @return The deserialized [DescriptorModel] object.
     */
    override fun fromJson(reader: JsonReader): DescriptorModel {
        reader.beginObject()
        // Held as index locally but passed as the constructor's i parameter.
        var index: Int? = null
        var property: DescriptorPropertyModel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> index = nullableIntAdapter.fromJson(reader)
                1 -> property = nullableDescriptorPropertyModelAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both name and value keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are optional, so missing keys leave them null.
        return DescriptorModel(
            i = index,
            property = property,
        )
    }

    /**
     * Returns a string representation of this JsonAdapter.
     *
     * @return A string representation of this JsonAdapter.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("DescriptorModel")
        append(')')
    }

    override fun toJson(writer: JsonWriter, value_: DescriptorModel?) {
        // A null value must be handled by a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("i")
        nullableIntAdapter.toJson(writer, value_.i)
        // Uses the JSON key "pr", not the property name, to match what fromJson reads.
        writer.name("pr")
        nullableDescriptorPropertyModelAdapter.toJson(writer, value_.property)
        writer.endObject()
    }
}
