package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Reads and writes User. Every property is nullable, so an explicit JSON null and an absent key
 * both end up as null.
 */
class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Index order must match the when branches below and their mask bits.
     */
    private val options = JsonReader.Options.of(
        "id", "staffId", "firstName", "lastName", "email", "pictureUrl"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun fromJson(reader: JsonReader): User? {
        var id: String? = null
        var staffId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var pictureUrl: String? = null

        // Each field read clears its bit; set bits tell the defaults constructor which values to fill in.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    staffId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // All six bits cleared (0xffffffc0) means every key was read, so the direct constructor
        // applies.
        if (mask == 0xffffffc0.toInt()) {
            return User(id, staffId, firstName, lastName, email, pictureUrl)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<User> = this.constructorRef
                ?: User::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@UserJsonAdapter.constructorRef = this }
            // The trailing null fills the marker parameter that distinguishes the synthetic
            // defaults constructor.
            return localConstructor.newInstance(
                id, staffId, firstName, lastName, email, pictureUrl, mask, null
            )
        }
    }

    /**
     * Writes all six keys in declaration order; a null value throws instead of writing null.
     */
    override fun toJson(writer: JsonWriter, value_: User?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("staffId")
        nullableStringAdapter.toJson(writer, value_.staffId)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value_.pictureUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(User)"
}
