/*
 * Converts a CheckoutPrepareResponse to and from a JSON object with the single key "result",
 * handing the nested value to a CheckoutPrepare adapter taken from the Moshi instance at
 * construction. While reading, fromJson records in a bit mask whether "result" appeared. If it
 * did, fromJson calls the primary constructor. If it did not, it looks up the constructor that
 * takes the mask by reflection, so the class's own default for result applies. toJson always
 * writes the "result" key, even when its value is null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * @see CheckoutPrepareResponse
 */
class CheckoutPrepareResponseJsonAdapter(moshi: Moshi): JsonAdapter<CheckoutPrepareResponse>() {

    @Volatile
    private var constructorRef: Constructor<CheckoutPrepareResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "result",
    )

    private val nullableCheckoutPrepareAdapter: JsonAdapter<CheckoutPrepare?>

    init {
        nullableCheckoutPrepareAdapter = moshi.adapter(CheckoutPrepare::class.java,
            emptySet(),
            "result",
        )
    }

    override fun fromJson(reader: JsonReader): CheckoutPrepareResponse {
        var result: CheckoutPrepare? = null
        // bit 0 is cleared once "result" has been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result = nullableCheckoutPrepareAdapter.fromJson(reader)
                    // A JSON null for "result" also clears the bit, so an explicit null is passed
                    // through as null and the default is not used.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 (all bits set), clearing bit 0 gives -2, which means every constructor
        // parameter came from the JSON.
        if (mask == -2) {
            return CheckoutPrepareResponse(
                result = result,
            )
        }
        // "result" was absent: the synthetic constructor applies the default value
        val localConstructor: Constructor<CheckoutPrepareResponse> = this.constructorRef
            ?: CheckoutPrepareResponse::class.java.getDeclaredConstructor(
                CheckoutPrepare::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // With "result" absent the mask stays -1, so bit 0 is set and the constructor uses the
        // default for result; the trailing null fills the marker parameter.
        return localConstructor.newInstance(result, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CheckoutPrepareResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableCheckoutPrepareAdapter.toJson(writer, value.result)

        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(45)
        sb.append("GeneratedJsonAdapter(").append("CheckoutPrepareResponse").append(')')
        return sb.toString()
    }
}
