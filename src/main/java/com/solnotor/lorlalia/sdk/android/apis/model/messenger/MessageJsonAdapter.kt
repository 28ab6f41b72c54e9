/*
 * Converts Message to and from a JSON object with eight keys. fromJson reads each key through a
 * type-specific adapter and clears that key's bit in mask0. When the object ends, a full mask
 * calls the constructor directly; otherwise the Kotlin default-arguments constructor is called by
 * reflection, with mask0 marking which parameters take their defaults. id, text, readBy,
 * attachments and type reject a JSON null, while sentOn, author and extData accept it. toJson
 * writes all eight keys in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.util.Date

public class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
    /**
     * Index order here must match branches 0 to 7 in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "text", "sentOn", "author", "extData", "readBy",
            "attachments", "type")

    /**
     * Shared by id, text and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            setOf(), "id")

    /**
     * This adapter, together with the author and extData adapters, is typed nullable, so a JSON
     * null is returned as null and never triggers unexpectedNull.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
            setOf(), "sentOn")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter<User?>(User::class.java,
            setOf(), "author")

    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), setOf(), "extData")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
            String::class.java), setOf(), "readBy")

    private val listOfAttachmentAdapter: JsonAdapter<List<Attachment>> =
            moshi.adapter<List<Attachment>>(Types.newParameterizedType(List::class.java,
            Attachment::class.java), setOf(), "attachments")

    /**
     * Filled on the first object that lacks some key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    /**
     * 29 is the exact result length: 21 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Message").append(')')
    }

    public override fun fromJson(reader: JsonReader): Message {
        var id: String? = null
        var text: String? = null
        var sentOn: Date? = null
        var author: User? = null
        var extData: Map<String, Any?>? = null
        var readBy: List<String>? = null
        var attachments: List<Attachment>? = null
        var type: String? = null
        // Each key clears its own bit: 0xfffffffe clears bit 0 and 0xffffff7f clears bit 7.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                            "text", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null still clears bit 2, so it overrides the default rather than
                    // being treated as absent.
                    sentOn = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    author = nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit null here gives extData null instead of the empty-map default.
                    extData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // readBy is non-null whenever bit 5 is clear, which is what the later readBy!!
                    // depends on.
                    readBy = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("readBy", "readBy", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    attachments =
                            listOfAttachmentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("attachments", "attachments", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF00 means bits 0 to 7 are clear. Example: an object with only id and text leaves
        // 0xFFFFFFFC, so sentOn and author become null, extData becomes an empty map, readBy and
        // attachments become empty lists, and type becomes "".
        if (mask0 == 0xFFFFFF00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Message(
                    id = id ?: "",
                    text = text ?: "",
                    sentOn = sentOn,
                    author = author,
                    extData = extData,
                    readBy = readBy!!,
                    attachments = attachments!!,
                    type = type ?: "")
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Message> = this.constructorRef ?:
                    Message::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Date::class.java, User::class.java, Map::class.java,
                    List::class.java, List::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // A set bit makes the constructor ignore the value passed, so the nulls and "" stand
            // in only for parameters that are defaulted.
            return localConstructor.newInstance(
                    id ?: "",
                    text ?: "",
                    sentOn,
                    author,
                    extData,
                    readBy,
                    attachments,
                    type ?: "",
                    mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Message?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable fields pass their null values through to their nullable adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("sentOn")
        nullableDateAdapter.toJson(writer, value_.sentOn)
        writer.name("author")
        nullableUserAdapter.toJson(writer, value_.author)
        writer.name("extData")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.extData)
        writer.name("readBy")
        listOfStringAdapter.toJson(writer, value_.readBy)
        writer.name("attachments")
        listOfAttachmentAdapter.toJson(writer, value_.attachments)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
