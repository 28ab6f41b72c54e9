package com.solnotor.lorlalia.sdk.android.apis.model.leaderboards

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Converts BestActivity to and from JSON. fromJson walks the object once, matches names against
 * options and parses values through Int, Date and String adapters taken from the Moshi instance.
 * It clears a mask bit for each field it sees, then uses the plain constructor when all four
 * fields arrived and the cached defaults constructor otherwise. toJson writes the four fields in
 * declaration order.
 */
class BestActivityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BestActivity>() {
    /**
     * The when branches below depend on this order: index 0 is distance and index 3 is
     * physicalActivityId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "duration",
            "doneOn", "physicalActivityId")

    /**
     * One Int adapter serves both distance and duration.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "distance")

    /**
     * How doneOn is parsed depends on the Date adapter registered with the Moshi instance passed
     * in.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "doneOn")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "physicalActivityId")

    /**
     * The reflection lookup is cached after the first read that lacks a field; concurrent first
     * calls may just look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<BestActivity>? = null

    override fun fromJson(reader: JsonReader): BestActivity {
        var distance = 0
        var duration = 0
        var doneOn: Date? = null
        var physicalActivityId: String? = null
        // Bits 1, 2, 4 and 8 track distance, duration, doneOn and physicalActivityId, and each bit
        // stays set until its field is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // A JSON null for doneOn throws rather than defaulting to the current time.
                    doneOn = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doneOn", "doneOn", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    physicalActivityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("physicalActivityId", "physicalActivityId", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // All fields were present
        if (mask0 == -16) {
            // -16 means all four low bits were cleared, so doneOn and physicalActivityId were
            // assigned and both casts hold.
            return BestActivity(distance, duration, doneOn as Date, physicalActivityId as String)
        }
        // Some fields were missing: the synthetic constructor applies their defaults
        val localConstructor: Constructor<BestActivity> = this.constructorRef
            ?: BestActivity::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Date::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // For example, JSON with only distance and doneOn gives mask0 = -1 & ~1 & ~4 = -6. Bits 2
        // and 8 stay set, so duration and physicalActivityId take their declared defaults, and the
        // local values passed for them are ignored. The final null fills the marker parameter.
        return localConstructor.newInstance(
            distance,
            duration,
            doneOn,
            physicalActivityId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: BestActivity?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("distance")
        this.intAdapter.toJson(writer, value.distance)
        writer.name("duration")
        this.intAdapter.toJson(writer, value.duration)
        writer.name("doneOn")
        this.dateAdapter.toJson(writer, value.doneOn)
        writer.name("physicalActivityId")
        this.stringAdapter.toJson(writer, value.physicalActivityId)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(").append("BestActivity").append(')').toString()
}
