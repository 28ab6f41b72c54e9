/*
 * Converts GroupsId to and from a JSON object with the keys "id" and "type", using Moshi. Reading
 * needs a non-null "id", treats "type" as optional and skips any other key. When "type" is absent,
 * the object is built through a reflective constructor that takes a bitmask, so GroupsId can fill
 * in its own default. That constructor is looked up once and then cached. Writing emits "id" and
 * then "type".
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * An adapter for [GroupsId]
 */
internal class GroupsIdJsonAdapter(moshi: Moshi):JsonAdapter<GroupsId>() {

    @Volatile
    private var constructorRef: Constructor<GroupsId>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "type")
    override fun fromJson(reader: JsonReader): GroupsId {
        reader.beginObject()
        var id: String? = null
        var suser: String? = null
        // Bit 1 is cleared once "type" has been read
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "id" fails here with unexpectedNull, while a missing
                // "id" fails later with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> {
                    suser = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd is -1 with only bit 1 cleared, so after this line mask0 is -3;
                    // reading "type" twice leaves it at -3.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means every optional property was supplied, so the plain constructor can be called
        // directly.
        if (mask0 == 0xfffffffd.toInt()) {
            return GroupsId(
                id =  id ?: throw Util.missingProperty("id", "id", reader),
                type = suser
            )
        } else {
            // "type" was absent: let GroupsId apply its default through the synthetic constructor
            val localConstructor: Constructor<GroupsId> = this.constructorRef
                ?: GroupsId::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are id, type, the mask (still -1, so type is defaulted) and null for
            // the constructor marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                suser,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GroupsId?) {
        if (value == null) {
            // The adapter rejects null; wrapping it with nullSafe() lets nulls be written.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()

    }

    override fun toString(): String = "GeneratedJsonAdapter(GroupsId)"

}
