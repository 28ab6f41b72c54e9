/*
 * Converts Permission to and from JSON, where neither name nor permissions may be JSON null.
 * fromJson records which of the two keys it read in a bit mask. When both were present it builds
 * Permission directly; otherwise it calls a four-argument constructor found by reflection and
 * cached in constructorRef. toJson always writes both keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PermissionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Permission>() {

    private val options = JsonReader.Options.of("name", "permissions")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )

    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "permissions"
    )

    /**
     * Volatile so that a constructor stored by one thread is seen by others. If two threads race,
     * each just repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Permission>? = null

    override fun fromJson(reader: JsonReader): Permission {
        var name: String? = null
        var permissions: List<String>? = null
        // All bits start set. Bit 0 is cleared when name is read, and bit 1 is cleared when
        // permissions is read.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull rather than being
                    // stored. An absent key instead leaves name null with bit 0 still set.
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    permissions = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("permissions", "permissions", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 and 1 of -1 gives -4, so this branch runs only when both keys were read,
        // and the casts below cannot fail.
        if (mask == -4) {
            name as String
            permissions as List<String>

            return Permission(name = name, permissions = permissions)
        } else {
            // Otherwise the mask shows what was missing; for example, reading only permissions
            // gives -1 and not 2, which is -3. That mask is passed, with the possibly null values,
            // to the reflected constructor, which is looked up once and reused.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = Permission::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }

            // The trailing null fills the Util.DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor!!.newInstance(name, permissions, mask, null)
        }
    }

    /**
     * Throws on a null value. Both properties are written through non-null adapters.
     */
    override fun toJson(writer: JsonWriter, value: Permission?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("permissions")
        listOfStringAdapter.toJson(writer, value.permissions)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 32 matches the label length: 21 + 10 + 1.
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("Permission").append(')')
            .toString()
    }
}
