/*
 * Reads and writes one payment-method group as a JSON object with a name string and a list of type
 * strings. fromJson gathers both fields in any order, skips unknown keys and then requires both to
 * be present and non-null. toJson always writes name before types. The two element adapters come
 * from the Moshi instance given to the constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class GetPaymentMethodsResult_GroupJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetPaymentMethodsResult.Group>() {
    /**
     * Index 0 is name and 1 is types, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "types")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "types")

    override fun fromJson(reader: JsonReader): GetPaymentMethodsResult.Group {
        var name: String? = null
        var types: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Error reports name the Kotlin property "types_" and the JSON key "types", so
                // messages for this field differ from the property as declared.
                1 -> types = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_", "types", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"x"} ends the loop with types still null and throws missingProperty;
        // {"types":null} fails inside the loop instead.
        return GetPaymentMethodsResult.Group(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                types = types ?: throw Util.missingProperty("types_", "types", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetPaymentMethodsResult.Group?) {
        // After this check value_ is known to be non-null, so the !! on the next access cannot
        // throw.
        Objects.requireNonNull<Any>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_!!.name)
        writer.name("types")
        listOfStringAdapter.toJson(writer, value_.types)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GetPaymentMethodsResult.Group" + ")"
    }
}
