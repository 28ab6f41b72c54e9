/*
 * Reads and writes EquipmentCategories.Data.Equipment.Video as a type with no fields: every key in
 * the incoming object is skipped and a new empty Video is returned, and writing produces an empty
 * JSON object.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EquipmentCategories_Data_Equipment_VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EquipmentCategories.Data.Equipment.Video>() {
    /**
     * An empty option list makes selectName return -1 for every name, so only the skip branch ever
     * runs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("EquipmentCategories.Data.Equipment.Video")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): EquipmentCategories.Data.Equipment.Video {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EquipmentCategories.Data.Equipment.Video()
    }

    override fun toJson(writer: JsonWriter, value_: EquipmentCategories.Data.Equipment.Video?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
