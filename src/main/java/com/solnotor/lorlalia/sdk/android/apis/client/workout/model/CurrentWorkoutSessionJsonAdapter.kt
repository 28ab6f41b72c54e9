/*
 * Converts CurrentWorkoutSession to and from a JSON object with a hasCurrentWorkout boolean and a
 * nested workoutSession object. fromJson consumes the object, routes each known key by its options
 * index to the Boolean adapter or the WorkoutSession adapter, and records which keys it saw in a
 * two-bit mask. A full mask uses the plain constructor; a partial one uses a reflectively found
 * defaults-aware constructor, cached across calls. toJson writes both properties under their JSON
 * names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class CurrentWorkoutSessionJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentWorkoutSession>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hasCurrentWorkout",
            "workoutSession")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "hasCurrentWorkout")

    /**
     * Nested workoutSession objects are decoded and encoded by the adapter Moshi supplies for
     * WorkoutSession.
     */
    private val nullableWorkoutSessionAdapter: JsonAdapter<WorkoutSession?> =
            moshi.adapter(WorkoutSession::class.java, emptySet(), "workoutSession")

    @Volatile
    private var constructorRef: Constructor<CurrentWorkoutSession>? = null

    override fun fromJson(reader: JsonReader): CurrentWorkoutSession {
        var hasCurrentWorkout: Boolean? = null
        var workoutSession: WorkoutSession? = null
        // Bit 0 tracks hasCurrentWorkout and bit 1 tracks workoutSession; a bit is cleared when
        // its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hasCurrentWorkout = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    workoutSession = nullableWorkoutSessionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, which happens only when both keys appeared.
        if (mask0 == 0xfffffffc.toInt()) {
            return CurrentWorkoutSession(
                hasCurrentWorkout = hasCurrentWorkout,
                workoutSession = workoutSession
            )
        } else {
            // For input {"workoutSession":{}}, mask0 is 0xfffffffe, so bit 0 stays set and
            // hasCurrentWorkout takes its default of null.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef = CurrentWorkoutSession::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType, WorkoutSession::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            return localConstructorRef!!.newInstance(hasCurrentWorkout, workoutSession, mask0, null)!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: CurrentWorkoutSession?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasCurrentWorkout")
        nullableBooleanAdapter.toJson(writer, value_.hasCurrentWorkout)
        writer.name("workoutSession")
        nullableWorkoutSessionAdapter.toJson(writer, value_.workoutSession)
        writer.endObject()
    }

    /**
     * The capacity 43 is 21 prefix characters, plus 21 for the name, plus the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("CurrentWorkoutSession").append(')')
        }
}
