/*
 * A Moshi adapter for ParticipantsResponse that reads and writes a JSON object with a nullable
 * integer maxparticipants and a nullable list of Users. List items go through whatever adapter
 * Moshi supplies for Users. fromJson records the keys it sees in a bit mask. With both keys seen
 * it uses the primary constructor; otherwise a cached reflective call to the synthetic
 * default-argument constructor gives unseen properties their null defaults. toJson names both keys
 * on every call.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ParticipantsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ParticipantsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("maxparticipants", 
        "users")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a null value can pass through.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "maxparticipants")

    /**
     * Built as the parameterized type List<Users>, so each element is decoded by the Users
     * adapter.
     */
    private val nullableListOfUsersAdapter: JsonAdapter<List<Users>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Users::class.java), emptySet(),
        "users")

    @Volatile
    private var constructorRef: Constructor<ParticipantsResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ParticipantsResponse").append(')') }

    override fun fromJson(reader: JsonReader): ParticipantsResponse {
        var maxparticipants: Int? = null
        var users: List<Users>? = null
        // Bit 0 tracks maxparticipants and bit 1 tracks users. A cleared bit means the key was
        // read, including as JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    maxparticipants = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    users = nullableListOfUsersAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"users":[]} leaves mask0 at 0xfffffffe rather than 0xfffffffc, so the
        // reflective path runs and maxparticipants gets its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            ParticipantsResponse(
                maxparticipants = maxparticipants,
                users = users
            )
        } else {
            // The parameter types mirror the synthetic constructor: boxed Int, List, the int mask,
            // then the marker. This list must change whenever the properties change.
            val localConstructor: Constructor<ParticipantsResponse> = this.constructorRef ?:
            ParticipantsResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 fills the mask slot and null fills the marker slot.
            localConstructor.newInstance(
                maxparticipants,
                users,
                mask0,
                null
            )
        }
    }

    /**
     * Writes an object for any non-null value, and the nested users go through the list adapter.
     */
    override fun toJson(writer: JsonWriter, value: ParticipantsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxparticipants")
        nullableIntAdapter.toJson(writer, value.maxparticipants)
        writer.name("users")
        nullableListOfUsersAdapter.toJson(writer, value.users)
        writer.endObject()
    }
}
