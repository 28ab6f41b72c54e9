/*
 * Converts GetPaymentMethodsResult to and from JSON with Moshi, handing each list field to an
 * element adapter built once from the Moshi instance given to the constructor. fromJson walks the
 * object's keys, matches each against the options table by index and keeps each value in a local.
 * After endObject it builds the result and throws when groups or paymentMethods is missing. toJson
 * writes the three fields in a fixed order and needs a non-null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class GetPaymentMethodsResultJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetPaymentMethodsResult>() {
    /**
     * selectName returns positions in this list, so the 0, 1 and 2 branches in fromJson must stay
     * in step with the order here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groups", "paymentMethods",
            "storedPaymentMethods")

    private val listOfGroupAdapter: JsonAdapter<List<GetPaymentMethodsResult.Group>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GetPaymentMethodsResult.Group::class.java), emptySet(), "groups")

    private val listOfPaymentMethodAdapter: JsonAdapter<List<GetPaymentMethodsResult.PaymentMethod>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GetPaymentMethodsResult.PaymentMethod::class.java), emptySet(), "paymentMethods")

    /**
     * Built as a nullable list adapter to match the optional property, and its result is stored
     * without the null check the other two lists get.
     */
    private val nullableListOfStoredPaymentMethodAdapter:
            JsonAdapter<List<GetPaymentMethodsResult.StoredPaymentMethod>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GetPaymentMethodsResult.StoredPaymentMethod::class.java), emptySet(),
            "storedPaymentMethods")

    override fun fromJson(reader: JsonReader): GetPaymentMethodsResult {
        // Locals start null so that a key absent from the JSON can still be detected after the
        // loop; a repeated key overwrites the earlier value.
        var groups: List<GetPaymentMethodsResult.Group>? = null
        var paymentMethods: List<GetPaymentMethodsResult.PaymentMethod>? = null
        var storedPaymentMethods: List<GetPaymentMethodsResult.StoredPaymentMethod>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once with unexpectedNull, rather than later as a
                // missing property.
                0 -> groups = listOfGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups", "groups", reader)
                1 -> paymentMethods = listOfPaymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethods", "paymentMethods", reader)
                2 -> storedPaymentMethods = nullableListOfStoredPaymentMethodAdapter.fromJson(reader)
                -1 -> {
                    // A result of -1 means the name matched no option, so both name and value are
                    // skipped and extra fields in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"groups":[],"paymentMethods":[]} yields a result whose storedPaymentMethods is
        // null, while {"paymentMethods":[]} throws missingProperty for groups.
        return GetPaymentMethodsResult(
                groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
                paymentMethods = paymentMethods ?: throw Util.missingProperty("paymentMethods", "paymentMethods", reader),
                storedPaymentMethods = storedPaymentMethods
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetPaymentMethodsResult?) {
        // Rejects null up front, which is why value_!! below cannot fail; callers needing null
        // support wrap the adapter with nullSafe().
        Objects.requireNonNull<Any>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("groups")
        listOfGroupAdapter.toJson(writer, value_!!.groups)
        writer.name("paymentMethods")
        listOfPaymentMethodAdapter.toJson(writer, value_.paymentMethods)
        // The key is written even when the list is null, so the output always has all three names.
        writer.name("storedPaymentMethods")
        nullableListOfStoredPaymentMethodAdapter.toJson(writer, value_.storedPaymentMethods)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GetPaymentMethodsResult" + ")"
    }
}
