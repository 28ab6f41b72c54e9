/*
 * Converts a WorkoutSession to and from a JSON object with 13 known keys, passing each value to a
 * nested adapter fetched once from the given Moshi instance. fromJson walks the object key by key,
 * keeps each recognised value in a local variable and clears one mask bit per key seen. The mask
 * then picks either a direct constructor call or a reflective constructor that lets absent
 * properties take their defaults. toJson writes all 13 properties in a fixed order through the
 * same nested adapters, and the reflective constructor is cached in a field that every call
 * shares.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkoutSessionJsonAdapter(moshi: Moshi) : JsonAdapter<WorkoutSession>() {

    /**
     * The position of each name is the index that selectName returns, which fromJson uses both as
     * its case label and as the mask bit it clears, so inserting or reordering a name means
     * renumbering the cases and bits to match the constructor argument order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "description",
            "startedOn",
            "squarePictureUrl",
            "extData",
            "idCr",
            "exerciseGroups",
            "pictureUrl",
            "workoutType",
            "startedInFacilityId",
            "workoutSessionId",
            "exercises",
            "name",
            "stripePictureUrl"
        )

    /**
     * One adapter serves all nine string properties, not only description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java, String::class.java
            ), emptySet(), "extData"
        )

    /**
     * The boxed Integer type lets a JSON null decode to a null idCr.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "idCr")

    private val nullableListOfExerciseGroupsAdapter: JsonAdapter<List<ExerciseGroups>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ExerciseGroups::class.java),
            emptySet(), "exerciseGroups"
        )

    private val nullableListOfExercisesAdapter: JsonAdapter<List<Exercises>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Exercises::class.java),
            emptySet(), "exercises"
        )

    /**
     * Filled on first use of the defaults path; two threads racing here both find the same
     * constructor, so the second store does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<WorkoutSession>? = null

    override fun fromJson(reader: JsonReader): WorkoutSession {
        var description: String? = null
        var startedOn: String? = null
        var squarePictureUrl: String? = null
        var extData: Map<String, String>? = null
        var idCr: Int? = null
        var exerciseGroups: List<ExerciseGroups>? = null
        var pictureUrl: String? = null
        var workoutType: String? = null
        var startedInFacilityId: String? = null
        var workoutSessionId: String? = null
        var exercises: List<Exercises>? = null
        var name: String? = null
        var stripePictureUrl: String? = null
        // Every bit starts set, and bit i is cleared when the key at options index i is read, so a
        // bit still set means the key was absent. For example, a body holding only "description"
        // and "name" ends with -1 and not 0x1 and not 0x800, which is 0xfffff7fe.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // On no match, selectName consumes nothing, so both the name and its value
                    // must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so the property receives null
                    // rather than its default.
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    startedOn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    squarePictureUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    extData = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    idCr = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    exerciseGroups = nullableListOfExerciseGroupsAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    workoutType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                8 -> {
                    startedInFacilityId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }

                9 -> {
                    workoutSessionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }

                10 -> {
                    exercises = nullableListOfExercisesAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }

                11 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }

                12 -> {
                    stripePictureUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }
            }
        }
        reader.endObject()
        // All 13 properties were read: the primary constructor can be used, otherwise defaults fill the gaps
        return if (mask == 0xffffe000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            WorkoutSession(
                description,
                startedOn,
                squarePictureUrl,
                extData,
                idCr,
                exerciseGroups,
                pictureUrl,
                workoutType,
                startedInFacilityId,
                workoutSessionId,
                exercises,
                name,
                stripePictureUrl
            )
        } else {
            // Parameter types are the 13 properties in constructor order, then the Int mask, then
            // the marker type that selects the defaults-taking constructor.
            val localConstructor: Constructor<WorkoutSession> =
                this.constructorRef ?: WorkoutSession::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MutableMap::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments whose bits are still set are replaced by defaults (0xfffff7fe keeps only
            // description and name), and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                description,
                startedOn,
                squarePictureUrl,
                extData,
                idCr,
                exerciseGroups,
                pictureUrl,
                workoutType,
                startedInFacilityId,
                workoutSessionId,
                exercises,
                name,
                stripePictureUrl,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected outright, so a caller holding a nullable WorkoutSession must handle
     * null before reaching this adapter.
     */
    override fun toJson(writer: JsonWriter, value: WorkoutSession?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed on as JSON null, and the writer's serializeNulls setting
        // decides whether their keys appear in the output.
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("startedOn")
        nullableStringAdapter.toJson(writer, value.startedOn)
        writer.name("squarePictureUrl")
        nullableStringAdapter.toJson(writer, value.squarePictureUrl)
        writer.name("extData")
        nullableMapOfStringStringAdapter.toJson(writer, value.extData)
        writer.name("idCr")
        nullableIntAdapter.toJson(writer, value.idCr)
        writer.name("exerciseGroups")
        nullableListOfExerciseGroupsAdapter.toJson(writer, value.exerciseGroups)
        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value.pictureUrl)
        writer.name("workoutType")
        nullableStringAdapter.toJson(writer, value.workoutType)
        writer.name("startedInFacilityId")
        nullableStringAdapter.toJson(writer, value.startedInFacilityId)
        writer.name("workoutSessionId")
        nullableStringAdapter.toJson(writer, value.workoutSessionId)
        writer.name("exercises")
        nullableListOfExercisesAdapter.toJson(writer, value.exercises)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("stripePictureUrl")
        nullableStringAdapter.toJson(writer, value.stripePictureUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WorkoutSession)"
    }
}
