/*
 * Converts Leaderboard objects to and from JSON objects with seven fixed keys, using adapters
 * fetched from Moshi once at construction. fromJson decodes each known key and clears one bit of a
 * mask for each key it reads. If all seven keys appeared, it calls the plain constructor.
 * Otherwise it calls the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef, and passes the mask so that unread properties take their defaults. toJson writes
 * the same seven keys in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.leaderboards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class LeaderboardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Leaderboard>() {
    /**
     * The order here fixes what selectName returns, from 0 for nickName up to 6 for duration, and
     * index i matches mask bit i cleared in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "nickName",
            "userId",
            "pictureUrl",
            "moves",
            "doneOn",
            "position",
            "duration",
        )

    /**
     * Shared by nickName, userId and pictureUrl, just as intAdapter is shared by moves, position
     * and duration.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nickName")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "moves")

    /**
     * Looked up at construction, so the Moshi instance must already be able to supply a Date
     * adapter.
     */
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "doneOn")

    /**
     * Filled by the first fromJson call that needs defaults and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<Leaderboard>? = null

    override fun fromJson(reader: JsonReader): Leaderboard {
        // Each cleared bit marks a property read from the JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        var nickName: String? = null
        var userId: String? = null
        var pictureUrl: String? = null
        var moves: Int? = 0
        var doneOn: Date? = null
        var position: Int? = 0
        var duration: Int? = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here instead of falling back to a default.
                    nickName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nickName",
                            "nickName",
                            reader,
                        )
                    // A repeated key clears the same bit again, and the last value read wins.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    userId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    pictureUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pictureUrl",
                            "pictureUrl",
                            reader,
                        )
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    moves =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moves", "moves", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    doneOn =
                        dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doneOn", "doneOn", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    position =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    duration =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFF80 is -1 with bits 0 to 6 cleared, so this branch runs only when every key
        // appeared and each cast holds. JSON with only nickName and moves gives -1 & ~1 & ~8 =
        // -10, which goes to the else branch.
        if (mask0 == 0xFFFFFF80.toInt()) {
            return Leaderboard(
                nickName as String,
                userId as String,
                pictureUrl as String,
                moves as Int,
                doneOn as Date,
                position as Int,
                duration as Int,
            )
        } else {
            // Seven property types, followed by the Int mask and the marker that Kotlin appends to
            // a constructor with default arguments.
            val constructor =
                constructorRef ?: Leaderboard::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Date::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }

            return constructor.newInstance(
                nickName,
                userId,
                pictureUrl,
                moves,
                doneOn,
                position,
                duration,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Leaderboard?,
    ) {
        // Null is rejected rather than written as JSON null; wrapping the adapter with nullSafe()
        // handles null before this adapter is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("pictureUrl")
        stringAdapter.toJson(writer, value.pictureUrl)
        writer.name("moves")
        intAdapter.toJson(writer, value.moves)
        writer.name("doneOn")
        dateAdapter.toJson(writer, value.doneOn)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(")
            append("Leaderboard")
            append(')')
        }
}
