/*
 * Reads and writes Filters as a JSON object with eleven known keys. fromJson collects each
 * recognized key into a nullable local and clears a matching bit in mask0. When the object ends,
 * the mask decides the path: if every key was seen, the Kotlin constructor is called directly;
 * otherwise a defaults-aware constructor found by reflection fills the unmarked properties with
 * the class defaults. That reflective constructor is looked up at most once per thread race and
 * cached in constructorRef, and toJson writes every property in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FiltersJsonAdapter(moshi: Moshi) : JsonAdapter<Filters>() {
    /**
     * Volatile so that a constructor found on one thread is visible to the others; two threads
     * racing may both look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Filters>? = null

    /**
     * The index in this table equals the when branch in fromJson and the bit position in mask0;
     * index n clears bit 1 shl n, so music at index 6 clears 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "entityFilterId",
        "entityType",
        "duration",
        "programType",
        "need",
        "expertise",
        "music",
        "accessory",
        "language",
        "trainer",
        "equipment"
    )

    /**
     * The nullable adapter lets entityFilterId and entityType accept an explicit JSON null, and it
     * is shared by both.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "entityFilterId")

    /**
     * One list adapter serves all nine list properties.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "duration")

    override fun fromJson(reader: JsonReader): Filters {
        // Each cleared bit marks a property read from JSON; properties with set bits take the constructor defaults.
        var mask0 = -1
        var entityFilterId: String? = null
        var entityType: String? = null
        var duration: List<String>? = null
        var programType: List<String>? = null
        var need: List<String>? = null
        var expertise: List<String>? = null
        var music: List<String>? = null
        var accessory: List<String>? = null
        var language: List<String>? = null
        var trainer: List<String>? = null
        var equipment: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is accepted and still clears the bit, so the property ends
                    // up null, which matches its default.
                    entityFilterId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    entityType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // Unlike the identifier keys, an explicit null for a list is an error rather
                    // than a fallback to the empty default; only an absent key gets the default.
                    duration =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    programType =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "programType", "programType", reader
                        )
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    need = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("need", "need", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    expertise =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "expertise", "expertise", reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    music = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("music", "music", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    accessory =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "accessory", "accessory", reader
                        )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    language =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "language", "language", reader
                        )
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    trainer =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trainer", "trainer", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    equipment =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "equipment", "equipment", reader
                        )
                    mask0 = mask0 and 0x400.inv()
                }

                -1 -> {
                    // Unknown keys are skipped with their values and leave mask0 untouched.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value -2048 is -1 with its low eleven bits cleared, and it is reached only when all
        // eleven keys appeared. Each list local then holds a non-null value, so the casts below
        // cannot fail.
        if (mask0 == -2048) {
            return Filters(
                entityFilterId = entityFilterId,
                entityType = entityType,
                duration = duration as List<String>,
                programType = programType as List<String>,
                need = need as List<String>,
                expertise = expertise as List<String>,
                music = music as List<String>,
                accessory = accessory as List<String>,
                language = language as List<String>,
                trainer = trainer as List<String>,
                equipment = equipment as List<String>
            )
        }
        // Kotlin emits this extra constructor for classes with default parameters: it takes the
        // eleven values, the int mask and a marker parameter. The parameter types listed here must
        // match the declaration order in Filters exactly.
        val localConstructor: Constructor<Filters> = this.constructorRef ?: Filters::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, List::class.java, List::class.java, List::class.java,
            List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Bits that are still set make the constructor ignore the passed value and use the default
        // instead. For example, JSON holding only "need" gives mask0 = -1 and not 0x10 = -17, so
        // need comes from JSON and the other ten properties use their defaults; the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            entityFilterId, entityType, duration, programType, need, expertise, music, accessory, language, trainer,
            equipment, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: Filters?) {
        if (value == null) {
            // As in the other adapters, a null value is refused here instead of being emitted.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null identifiers go through the nullable adapter, so whether they appear as JSON null
        // depends on the writer's serializeNulls setting.
        writer.name("entityFilterId")
        nullableStringAdapter.toJson(writer, value.entityFilterId)
        writer.name("entityType")
        nullableStringAdapter.toJson(writer, value.entityType)
        writer.name("duration")
        listOfStringAdapter.toJson(writer, value.duration)
        writer.name("programType")
        listOfStringAdapter.toJson(writer, value.programType)
        writer.name("need")
        listOfStringAdapter.toJson(writer, value.need)
        writer.name("expertise")
        listOfStringAdapter.toJson(writer, value.expertise)
        writer.name("music")
        listOfStringAdapter.toJson(writer, value.music)
        writer.name("accessory")
        listOfStringAdapter.toJson(writer, value.accessory)
        writer.name("language")
        listOfStringAdapter.toJson(writer, value.language)
        writer.name("trainer")
        listOfStringAdapter.toJson(writer, value.trainer)
        writer.name("equipment")
        listOfStringAdapter.toJson(writer, value.equipment)
        writer.endObject()
    }

    /**
     * The capacity of 29 equals the length of the resulting text.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Filters").append(')')
    }
}
