/*
 * Converts ExerciseGroups to and from JSON objects with ten keys. fromJson walks the object once,
 * hands each known key to a typed child adapter built from the Moshi instance, and clears one mask
 * bit for each key it sees. The mask then chooses between the plain constructor and a reflective
 * defaults constructor cached in constructorRef. The options list, the when branches, the mask
 * bits and both constructor argument lists share one order and must change together.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class ExerciseGroupsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExerciseGroups>() {
    /**
     * Index i drives when branch i and mask bit 1 shl i, so "tags" at index 9 maps to bit 0x200.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "groupType",
        "subType",
        "position",
        "roundRestTime",
        "roundTimes",
        "extData",
        "rounds",
        "isBioCircuit",
        "tags"
    )

    /**
     * One String adapter serves name, groupType and subType; likewise, nullableIntAdapter below
     * serves position, roundRestTime and roundTimes. The boxed Java types let these adapters
     * handle JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

    /**
     * Types.newParameterizedType keeps the element types, so Moshi picks adapters for the String
     * keys and values here and for each Rounds element in the list below.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
                String::class.java, String::class.java), emptySet(), "extData")

    private val nullableListOfRoundsAdapter: JsonAdapter<List<Rounds>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Rounds::class.java), emptySet(),
            "rounds")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBioCircuit")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    @Volatile
    private var constructorRef: Constructor<ExerciseGroups>? = null

    override fun fromJson(reader: JsonReader): ExerciseGroups {
        var name: String? = null
        var groupType: String? = null
        var subType: String? = null
        var position: Int? = null
        var roundRestTime: Int? = null
        var roundTimes: Int? = null
        var extData: Map<String, String>? = null
        var rounds: List<Rounds>? = null
        var isBioCircuit: Boolean? = null
        var tags: List<String>? = null
        // -1 sets all 32 bits. The ten keys use bits 0 through 9, and the upper 22 bits stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    groupType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    subType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    position = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    roundRestTime = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    roundTimes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    extData = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    rounds = nullableListOfRoundsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    isBioCircuit = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with bits 0 to 9 cleared, which means every key appeared. For
        // {"name":"A","tags":[]} the mask is 0xfffffdfe, so the reflective path runs and the eight
        // missing properties take their null defaults. Because every default is null, the result
        // is the same as passing nulls directly.
        return if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with default values are set
            ExerciseGroups(
                name = name,
                groupType = groupType,
                subType = subType,
                position = position,
                roundRestTime = roundRestTime,
                roundTimes = roundTimes,
                extData = extData,
                rounds = rounds,
                isBioCircuit = isBioCircuit,
                tags = tags
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION", "ReplaceGetOrSet")
            val localConstructor: Constructor<ExerciseGroups> = this.constructorRef ?:
            ExerciseGroups::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Map::class.java,
                    List::class.java, Boolean::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                this.constructorRef = it }
            // The arguments follow the erased parameter list above: the ten values, then mask0 to
            // tell the synthetic constructor which parameters to default, then null for the
            // DefaultConstructorMarker.
            localConstructor.newInstance(
                name,
                groupType,
                subType,
                position,
                roundRestTime,
                roundTimes,
                extData,
                rounds,
                isBioCircuit,
                tags,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here rather than being written as JSON null; callers who need that wrap
     * the adapter with nullSafe(). Null properties go to the writer's nullValue, which omits the
     * whole key when serializeNulls is off.
     */
    override fun toJson(writer: JsonWriter, value: ExerciseGroups?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("groupType")
        nullableStringAdapter.toJson(writer, value.groupType)
        writer.name("subType")
        nullableStringAdapter.toJson(writer, value.subType)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.name("roundRestTime")
        nullableIntAdapter.toJson(writer, value.roundRestTime)
        writer.name("roundTimes")
        nullableIntAdapter.toJson(writer, value.roundTimes)
        writer.name("extData")
        nullableMapOfStringStringAdapter.toJson(writer, value.extData)
        writer.name("rounds")
        nullableListOfRoundsAdapter.toJson(writer, value.rounds)
        writer.name("isBioCircuit")
        nullableBooleanAdapter.toJson(writer, value.isBioCircuit)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact length of "GeneratedJsonAdapter(ExerciseGroups)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ExerciseGroups").append(')') }
}
