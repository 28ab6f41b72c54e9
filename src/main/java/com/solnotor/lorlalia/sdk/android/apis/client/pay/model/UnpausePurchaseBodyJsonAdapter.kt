/*
 * Converts UnpausePurchaseBody to and from a JSON object with the single key "userProductId".
 * fromJson records in a bit mask whether that key appeared. It calls the normal constructor when
 * the key appeared, and a reflective defaults constructor, cached in constructorRef, when it did
 * not. toJson writes the key every time.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UnpausePurchaseBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UnpausePurchaseBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userProductId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userProductId")

    @Volatile
    private var constructorRef: Constructor<UnpausePurchaseBody>? = null

    /**
     * The capacity 41 is the exact length of "GeneratedJsonAdapter(UnpausePurchaseBody)": 21 + 19
     * + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UnpausePurchaseBody").append(')')
    }

    override fun fromJson(reader: JsonReader): UnpausePurchaseBody {
        var userProductId: String? = null
        // All bits start set, and reading a key clears that key's bit, so a bit still set at the
        // end means that property was absent.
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
                    userProductId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through instead of the class default.
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, meaning the key was present and every constructor argument
        // is known.
        if (mask0 == -2) {
            return UnpausePurchaseBody(
                userProductId = userProductId,
            )
        } else {
            // The lookup happens once and is then reused; @Volatile makes the stored reference
            // visible to other threads, and the Int mask tells the constructor which arguments to
            // replace with defaults.
            val localConstructor: Constructor<UnpausePurchaseBody> = this.constructorRef ?:
            UnpausePurchaseBody::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                userProductId,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UnpausePurchaseBody?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

        writer.beginObject()
        writer.name("userProductId")
        nullableStringAdapter.toJson(writer, value_.userProductId)
        writer.endObject()
    }
}
