/*
 * Converts UserTask to and from JSON objects with Moshi, handing each value to a String or Date
 * delegate adapter that is obtained once when the adapter is built. Reading walks the object's
 * keys, stores each recognised value and clears one bit per seen key in an int mask. After the
 * object closes, the mask decides between the ordinary constructor and a reflective call to
 * Kotlin's synthetic defaults constructor, which is looked up lazily and cached in a shared field.
 * Writing emits all twelve keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

class UserTaskJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserTask>() {
    /**
     * The index order is a contract with fromJson's when branches and the mask bits: the key at
     * index n clears bit 1 shl n, so "color" at index 8 clears 0x100.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name",
            "actualizedStartDateTime",
            "actualizedEndDateTime",
            "facilityName",
            "staffId",
            "staffName",
            "staffPictureUrl",
            "color",
            "instructions",
            "notes",
            "reminderNotes")

    /**
     * One delegate serves all ten String properties; the "id" argument does not limit it to that
     * field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Moshi has no built-in Date adapter, so the Moshi instance passed in must have one registered
     * or this lookup throws; both date fields share it.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "actualizedStartDateTime")

    /**
     * Volatile so a constructor cached by one thread is seen by others; racing threads may each
     * look it up, but each finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserTask>? = null

    /**
     * Requires the next token to be an object. A repeated key overwrites the earlier value, and an
     * explicit JSON null sets the property to null but still counts as present.
     */
    override fun fromJson(reader: JsonReader): UserTask {
        // All 32 bits start set; a set bit n means property n was absent and should take its
        // default.
        var mask0 = -1
        var id: String? = null
        var name: String? = null
        var actualizedStartDateTime: Date? = null
        var actualizedEndDateTime: Date? = null
        var facilityName: String? = null
        var staffId: String? = null
        var staffName: String? = null
        var staffPictureUrl: String? = null
        var color: String? = null
        var instructions: String? = null
        var notes: String? = null
        var reminderNotes: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not, so
                    // parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    actualizedStartDateTime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    actualizedEndDateTime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    facilityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    staffId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    staffName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    staffPictureUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    instructions = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    reminderNotes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // Only 0xfffff000, with all twelve low bits cleared, means every key appeared, so the
        // plain constructor suffices. For example, JSON with just id and name leaves 0xfffffffc
        // and takes the reflective path.
        return if (mask0 == 0xfffff000.toInt()) {
            UserTask(
                id = id,
                name = name,
                actualizedStartDateTime = actualizedStartDateTime,
                actualizedEndDateTime = actualizedEndDateTime,
                facilityName = facilityName,
                staffId = staffId,
                staffName = staffName,
                staffPictureUrl = staffPictureUrl,
                color = color,
                instructions = instructions,
                notes = notes,
                reminderNotes = reminderNotes
            )
        } else {
            // The parameter list must match the synthetic constructor exactly: the twelve property
            // types, then the int mask and the marker type, or the lookup throws
            // NoSuchMethodException.
            val constructorRef = this.constructorRef ?:
                UserTask::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Date::class.java, Date::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                this.constructorRef = it
            }
            // mask0 tells the synthetic constructor which arguments to replace with defaults, and
            // the trailing null fills the marker slot; reflection exceptions reach the caller.
            constructorRef.newInstance(id,
                name,
                actualizedStartDateTime,
                actualizedEndDateTime,
                facilityName,
                staffId,
                staffName,
                staffPictureUrl,
                color,
                instructions,
                notes,
                reminderNotes,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all names in fixed order; a null property is omitted unless the writer serializes
     * nulls, since JsonWriter drops a name followed by a null value.
     */
    override fun toJson(writer: JsonWriter, value: UserTask?) {
        if (value == null) {
            // A null root value is refused here; wrapping the adapter with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("actualizedStartDateTime")
        nullableDateAdapter.toJson(writer, value.actualizedStartDateTime)
        writer.name("actualizedEndDateTime")
        nullableDateAdapter.toJson(writer, value.actualizedEndDateTime)
        writer.name("facilityName")
        nullableStringAdapter.toJson(writer, value.facilityName)
        writer.name("staffId")
        nullableStringAdapter.toJson(writer, value.staffId)
        writer.name("staffName")
        nullableStringAdapter.toJson(writer, value.staffName)
        writer.name("staffPictureUrl")
        nullableStringAdapter.toJson(writer, value.staffPictureUrl)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("instructions")
        nullableStringAdapter.toJson(writer, value.instructions)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("reminderNotes")
        nullableStringAdapter.toJson(writer, value.reminderNotes)
        writer.endObject()
    }

    /**
     * Capacity 30 is the exact length of "GeneratedJsonAdapter(UserTask)": 21 characters, plus 8,
     * plus 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserTask").append(')')
    }
}
