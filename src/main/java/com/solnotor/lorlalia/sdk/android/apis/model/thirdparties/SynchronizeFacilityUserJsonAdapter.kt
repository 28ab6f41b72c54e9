/*
 * Converts SynchronizeFacilityUser to and from JSON objects with Moshi. fromJson matches field
 * names against a fixed options list and hands each value to a String or Boolean adapter taken
 * once from the Moshi instance. It records in a bitmask whether the defaulted field appeared: if
 * so, it calls the primary constructor, and otherwise it calls Kotlin's default-arguments
 * constructor reflectively. A missing accountId or email throws in both paths. toJson writes all
 * three fields in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.thirdparties

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SynchronizeFacilityUserJsonAdapter(moshi: Moshi) :
    JsonAdapter<SynchronizeFacilityUser>() {
    /**
     * Set on the first read that omits forceAssign and reused after that. Concurrent first reads
     * can at worst repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SynchronizeFacilityUser>? = null

    /**
     * selectName returns an index into this list, so its order fixes the 0, 1 and 2 branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId", "email", "forceAssign")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),"accountId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "forceAssign")
    override fun fromJson(reader: JsonReader): SynchronizeFacilityUser {
        var forceAssign: Boolean? = false
        reader.beginObject()

        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var i = -1
        var accountId: String? = null
        var email: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names give -1, and both the name and its value are skipped, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    accountId = stringAdapter.fromJson(reader)
                    if (accountId == null) {
                        throw Util.unexpectedNull("accountId", "accountId", reader)
                    }
                }
                1 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                2 -> {
                    forceAssign = booleanAdapter.fromJson(reader)
                    if (forceAssign == null) {
                        throw Util.unexpectedNull("forceAssign", "forceAssign", reader)
                    }
                    // Clears bit 2 (value 4), the bit for forceAssign as the third constructor
                    // parameter, which turns -1 into -5.
                    i = i and 4.inv()
                }
            }
        }
        reader.endObject()
        // -5 means forceAssign was present, so no default is needed.
        if (i == -5) {
            if (accountId == null) {
                throw Util.missingProperty("accountId", "accountId", reader)
            }
            if (email == null) {
                throw Util.missingProperty("email", "email", reader)
            }
            return SynchronizeFacilityUser(accountId, email, forceAssign!!)
        } else {
            var constructorRef: Constructor<SynchronizeFacilityUser>? = this.constructorRef
            if (constructorRef == null) {
                constructorRef = SynchronizeFacilityUser::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            if (accountId == null) {
                throw Util.missingProperty("accountId", "accountId", reader)
            }
            if (email == null) {
                throw Util.missingProperty("email", "email", reader)
            }
            // Here i is still -1, so the default constructor puts false into forceAssign, and the
            // trailing null fills the marker parameter. For example, {"accountId":"a","email":"b"}
            // gives forceAssign false.
            return constructorRef!!.newInstance(accountId, email, forceAssign, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, user: SynchronizeFacilityUser?) {
        if (user == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, user.accountId)
        writer.name("email")
        stringAdapter.toJson(writer, user.email)
        writer.name("forceAssign")
        booleanAdapter.toJson(writer, user.forceAssign)
        writer.endObject()
    }

    /**
     * 45 is only the builder's starting capacity.
     */
    override fun toString(): String {
        val sb = StringBuilder(45)
        sb.append("GeneratedJsonAdapter(").append("SynchronizeFacilityUser").append(')')
        return sb.toString()
    }
}
