/*
 * Converts GetMessages to and from a JSON object with the keys from, to, items and totalCount.
 * fromJson reads each key through the shared child adapters and clears one bit of mask0 for each
 * key it sees. After the object closes, mask0 picks how the object is built: the plain constructor
 * if every key arrived, otherwise the Kotlin default-arguments constructor, called reflectively so
 * that missing keys take their declared defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class GetMessagesJsonAdapter(moshi: Moshi) : JsonAdapter<GetMessages>() {
    /**
     * selectName returns a key's index in this list, so this order must match branches 0 to 3 in
     * fromJson; an unknown key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "items",
            "totalCount")

    /**
     * One adapter serves from, to and totalCount, and a JSON null for any of them throws instead
     * of falling back to 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, setOf(),
            "from")

    private val listOfMessageAdapter: JsonAdapter<List<Message>> =
            moshi.adapter<List<Message>>(Types.newParameterizedType(List::class.java,
            Message::class.java), setOf(), "items")

    /**
     * Looked up on the first partial object and then reused; racing threads each find the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GetMessages>? = null

    /**
     * 33 is the exact length of the result: 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GetMessages").append(')')
    }

    public override fun fromJson(reader: JsonReader): GetMessages {
        var from: Int? = 0
        var to: Int? = 0
        var items: List<Message>? = null
        var totalCount: Int? = 0
        // All bits start set, and reading the key at index n clears bit n, so a bit still set
        // later means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    from = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    to = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    items = listOfMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                            "items", reader)
                    // items is non-null whenever bit 2 is clear, which lets the direct path cast
                    // it without a check.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
                            "totalCount", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means bits 0 to 3 are clear, so all four keys were read; an object with only
        // from and items leaves 0xFFFFFFFA, and to and totalCount then default to 0.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetMessages(
                    from = from ?: 0,
                    to = to ?: 0,
                    items = items as List<Message>,
                    totalCount = totalCount ?: 0)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetMessages> = this.constructorRef ?:
                    GetMessages::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Where a bit is set, the value passed here (0, or a null items) is ignored in favour
            // of the default.
            return localConstructor.newInstance(
                    from ?: 0,
                    to ?: 0,
                    items,
                    totalCount ?: 0,
                    mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GetMessages?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included.
        writer.beginObject()
        writer.name("from")
        intAdapter.toJson(writer, value_.from)
        writer.name("to")
        intAdapter.toJson(writer, value_.to)
        writer.name("items")
        listOfMessageAdapter.toJson(writer, value_.items)
        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }
}
