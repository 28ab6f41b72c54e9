/*
 * Converts ActivityLeaderboard to and from JSON. fromJson reads the object once, matches each name
 * against options, parses values through an Int adapter or a list adapter, and clears one mask bit
 * per field it reads. When all three fields were read it calls the plain constructor; otherwise it
 * calls the Kotlin defaults constructor, which it looks up by reflection and caches, and passes
 * the mask so that missing fields get their declared defaults. toJson always writes all three
 * fields.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.leaderboards

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ActivityLeaderboardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivityLeaderboard>() {
    /**
     * The order of names fixes the indexes that selectName returns: 0 for from, 1 for to and 2 for
     * leaderboard.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "leaderboard")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "from")

    private val mutableListOfLeaderboardAdapter: JsonAdapter<MutableList<Leaderboard>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                Leaderboard::class.java), emptySet(), "leaderboard")

    /**
     * This is filled on the first read that lacks a field. Volatile makes it visible to other
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityLeaderboard>? = null

    override fun fromJson(reader: JsonReader): ActivityLeaderboard {
        var from = 0
        var to = 0
        var leaderboard: MutableList<Leaderboard>? = null
        // Every bit starts set, and reading a field clears its bit (1 for from, 2 for to, 4 for
        // leaderboard). A bit that is still set later tells the defaults constructor to use that
        // field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name gives -1, and both the name and its value are skipped, so
                    // extra JSON fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    from = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    to = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    leaderboard = mutableListOfLeaderboardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaderboard", "leaderboard", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // All fields were present
        if (mask0 == -8) {
            // -8 is -1 with its low three bits cleared. The cast holds because bit 4 is cleared
            // only after leaderboard is assigned.
            return ActivityLeaderboard(from, to, leaderboard as MutableList<Leaderboard>)
        }
        // Some fields were missing: the synthetic constructor applies their defaults
        val localConstructor: Constructor<ActivityLeaderboard> = this.constructorRef
            ?: ActivityLeaderboard::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // For example, JSON with only from and leaderboard gives mask0 = -1 & ~1 & ~4 = -6. Bit 2
        // stays set, so to becomes 5 and not the local 0.
        return localConstructor.newInstance(
            from,
            to,
            leaderboard,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ActivityLeaderboard?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("from")
        this.intAdapter.toJson(writer, value.from)
        writer.name("to")
        this.intAdapter.toJson(writer, value.to)
        writer.name("leaderboard")
        this.mutableListOfLeaderboardAdapter.toJson(writer, value.leaderboard)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(").append("ActivityLeaderboard").append(')').toString()
}
