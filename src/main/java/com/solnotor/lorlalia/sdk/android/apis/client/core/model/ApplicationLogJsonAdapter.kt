/*
 * Moshi adapter that turns an ApplicationLog into a JSON object and back. fromJson reads keys in
 * any order into five locals, using one String adapter for the three text fields and one
 * Map<String, String> adapter for both maps. It then builds the entry with the primary
 * constructor. Every key is optional, so a missing or unknown key never fails a read. toJson
 * writes all five keys in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApplicationLogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplicationLog>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("message", "logLevel", "facilityId", "deviceData", "eventData")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * Types.newParameterizedType keeps the String type arguments, so Moshi supplies an adapter for
     * Map<String, String>; deviceData and eventData share this one instance.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ), emptySet(), "deviceData"
        )

    override fun fromJson(reader: JsonReader): ApplicationLog {
        var message: String? = null
        var logLevel: String? = null
        var facilityId: String? = null
        var deviceData: Map<String, String>? = null
        var eventData: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index within options, 0 to 4, or -1 for anything else,
            // which falls through to skipping.
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> logLevel = nullableStringAdapter.fromJson(reader)
                2 -> facilityId = nullableStringAdapter.fromJson(reader)
                3 -> deviceData = nullableMapOfStringStringAdapter.fromJson(reader)
                4 -> eventData = nullableMapOfStringStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys stay null, and a key seen twice keeps its last value.
        return ApplicationLog(message, logLevel, facilityId, deviceData, eventData)
    }

    override fun toJson(writer: JsonWriter, log: ApplicationLog?) {
        if (log == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property is handed to the writer as a JSON null, which JsonWriter drops together
        // with its name unless serializeNulls is set.
        with(writer) {
            beginObject()
            name("message")
            nullableStringAdapter.toJson(this, log.message)
            name("logLevel")
            nullableStringAdapter.toJson(this, log.logLevel)
            name("facilityId")
            nullableStringAdapter.toJson(this, log.facilityId)
            name("deviceData")
            nullableMapOfStringStringAdapter.toJson(this, log.deviceData)
            name("eventData")
            nullableMapOfStringStringAdapter.toJson(this, log.eventData)
            endObject()
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(36)
            .apply { append("GeneratedJsonAdapter(").append("ApplicationLog").append(')') }
            .toString()
        return sb

    }
}
