/*
 * Reads and writes a CustomerPaymentMethodsResponse as a JSON object with the keys "customer" and
 * "paymentMethods". The customer string goes through a String adapter, and the list goes through a
 * collection adapter that Moshi builds for List<CustomerPaymentMethod>, which converts each
 * element with the CustomerPaymentMethod adapter. fromJson leaves a property null when its key is
 * missing and skips unknown keys. toJson writes both keys in order, nulls included.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CustomerPaymentMethodsResponseJsonAdapter(moshi: Moshi): JsonAdapter<CustomerPaymentMethodsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "customer",
        "paymentMethods",
    )

    private val nullableStringAdapter: JsonAdapter<String?>

    private val nullableListOfCustomerPaymentMethodAdapter: JsonAdapter<List<CustomerPaymentMethod>?>

    init {
        nullableStringAdapter = moshi.adapter(String::class.java,
            emptySet(),
            "customer",
        )
        // newParameterizedType keeps the element type, so Moshi returns a list adapter for
        // CustomerPaymentMethod elements; a plain List::class.java alone would lose it.
        nullableListOfCustomerPaymentMethodAdapter =
            moshi.adapter(Types.newParameterizedType(List::class.java, CustomerPaymentMethod::class.java),
            emptySet(),
            "paymentMethods",
        )
    }

    override fun fromJson(reader: JsonReader): CustomerPaymentMethodsResponse {
        var customer: String? = null
        var paymentMethods: List<CustomerPaymentMethod>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    customer = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // An empty JSON array gives an empty list, while a JSON null or a missing key
                    // leaves paymentMethods null.
                    paymentMethods = nullableListOfCustomerPaymentMethodAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown names and their values are skipped whole, so extra response fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CustomerPaymentMethodsResponse(
            customer = customer,
            paymentMethods = paymentMethods,
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerPaymentMethodsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer")
        nullableStringAdapter.toJson(writer, value.customer)

        writer.name("paymentMethods")
        // A null list is written as JSON null, and elements are written in list order.
        nullableListOfCustomerPaymentMethodAdapter.toJson(writer, value.paymentMethods)

        writer.endObject()
    }

    override fun toString(): String {
        // 52 is the label's exact length: 21 for the prefix and opening parenthesis, 30 for the
        // type name and 1 for the closing parenthesis.
        val sb = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(").append("CustomerPaymentMethodsResponse").append(')')
        return sb.toString()
    }
}
