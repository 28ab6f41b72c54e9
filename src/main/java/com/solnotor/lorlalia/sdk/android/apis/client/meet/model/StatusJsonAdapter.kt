/*
 * Converts Status to and from a JSON object with Moshi. fromJson streams the keys, matches each
 * against options, decodes the value with a delegate adapter fetched from Moshi at construction,
 * and records in a bit mask which constructor parameters were present. A complete object goes
 * straight to the Status constructor; a partial one goes through Kotlin's synthetic defaults
 * constructor, found by reflection once and cached in constructorRef. toJson writes all thirteen
 * keys in one fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

class StatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Status>() {
    /**
     * Key order fixes the index selectName returns, so index i must match branch i in fromJson and
     * bit i of the mask; an unrecognised key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId",
            "calendarEventId", "preStartDate", "phase", "muted", "secondsFromStart", "startDate",
            "plannedStartDate", "endDate", "MeetingId", "ExternalMeetingId", "MediaRegion",
            "MediaPlacement")

    /**
     * One String delegate serves all six string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "sessionId")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
            emptySet(), "preStartDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "muted")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "secondsFromStart")

    private val nullableMediaPlacementAdapter: JsonAdapter<MediaPlacement?> =
            moshi.adapter<MediaPlacement?>(MediaPlacement::class.java, emptySet(), "mediaPlacement")

    /**
     * Filled on the first partial object; Volatile publishes it to other threads, and a race only
     * repeats the lookup, which returns an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Status>? = null

    /**
     * The capacity 28 is exactly the length of GeneratedJsonAdapter(Status).
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Status").append(')')
    }

    override fun fromJson(reader: JsonReader): Status {
        var sessionId: String? = null
        var calendarEventId: String? = null
        var preStartDate: Date? = null
        var phase: String? = null
        // These two start at false and 0, not null, because the reflective path passes them to
        // primitive parameters, and Constructor.newInstance rejects null for a primitive even when
        // the mask says the default will be used.
        var muted: Boolean? = false
        var secondsFromStart: Int? = 0
        var startDate: Date? = null
        var plannedStartDate: Date? = null
        var endDate: Date? = null
        var meetingId: String? = null
        var externalMeetingId: String? = null
        var mediaRegion: String? = null
        var mediaPlacement: MediaPlacement? = null
        // All bits set; each decoded key clears bit i for its option index i, so a bit still set
        // at the end means use the default for that parameter.
        var mask0 = -1
        // Throws if the next token is not the start of an object, such as a JSON null or an array.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values, nested content included, are skipped
                    // rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws the error Util.unexpectedNull
                    // builds, naming both the property and the JSON key; a repeated key just
                    // overwrites the earlier value.
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("sessionId", "sessionId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    calendarEventId = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("calendarEventId", "calendarEventId", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // Nullable slots accept JSON null and still clear their bit, so an explicit
                    // null is kept rather than replaced by the default.
                    preStartDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    phase = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("phase", "phase", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    muted = booleanAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("muted", "muted", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    secondsFromStart = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("secondsFromStart", "secondsFromStart", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    startDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    plannedStartDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    endDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    meetingId = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("meetingId", "MeetingId", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    externalMeetingId = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("externalMeetingId", "ExternalMeetingId", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    mediaRegion = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("mediaRegion", "MediaRegion", reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    mediaPlacement = nullableMediaPlacementAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 has the low 13 bits clear, meaning all thirteen keys were seen; each cast
        // below holds because a bit is cleared only after a non-null value is stored. Example: an
        // object with only sessionId and muted leaves mask0 at 0xffffffee, so the reflective path
        // runs.
        if (mask0 == 0xffffe000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Status(
                sessionId = sessionId as String,
                calendarEventId = calendarEventId as String,
                preStartDate = preStartDate,
                phase = phase as String,
                muted = muted!!,
                secondsFromStart = secondsFromStart!!,
                startDate = startDate,
                plannedStartDate = plannedStartDate,
                endDate = endDate,
                meetingId = meetingId as String,
                externalMeetingId = externalMeetingId as String,
                mediaRegion = mediaRegion as String,
                mediaPlacement = mediaPlacement
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<Status> = this.constructorRef ?:
                Status::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Date::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Date::class.java, Date::class.java, Date::class.java,
                String::class.java, String::class.java, String::class.java, MediaPlacement::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { 
                    this.constructorRef = it }
        // Arguments follow the declared parameter order, then the mask, then null for the
        // DEFAULT_CONSTRUCTOR_MARKER slot; with mask 0xffffffee Kotlin ignores the null passed for
        // calendarEventId and the other unset fields and uses their declared defaults.
        return localConstructor.newInstance(
            sessionId,
            calendarEventId,
            preStartDate,
            phase,
            muted,
            secondsFromStart,
            startDate,
            plannedStartDate,
            endDate,
            meetingId,
            externalMeetingId,
            mediaRegion,
            mediaPlacement,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Status?) {
        if (value_ == null) {
            // A null Status is rejected; callers that must write JSON null wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the same strings and order as options, so output that carries every key is read
        // back through the direct constructor path.
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("calendarEventId")
        stringAdapter.toJson(writer, value_.calendarEventId)
        writer.name("preStartDate")
        nullableDateAdapter.toJson(writer, value_.preStartDate)
        writer.name("phase")
        stringAdapter.toJson(writer, value_.phase)
        writer.name("muted")
        booleanAdapter.toJson(writer, value_.muted)
        writer.name("secondsFromStart")
        intAdapter.toJson(writer, value_.secondsFromStart)
        writer.name("startDate")
        nullableDateAdapter.toJson(writer, value_.startDate)
        writer.name("plannedStartDate")
        nullableDateAdapter.toJson(writer, value_.plannedStartDate)
        writer.name("endDate")
        nullableDateAdapter.toJson(writer, value_.endDate)
        writer.name("MeetingId")
        stringAdapter.toJson(writer, value_.meetingId)
        writer.name("ExternalMeetingId")
        stringAdapter.toJson(writer, value_.externalMeetingId)
        writer.name("MediaRegion")
        stringAdapter.toJson(writer, value_.mediaRegion)
        writer.name("MediaPlacement")
        nullableMediaPlacementAdapter.toJson(writer, value_.mediaPlacement)
        writer.endObject()
    }
}
