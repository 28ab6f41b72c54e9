/*
 * Reads and writes CustomerPaymentMethod.Details as a flat JSON object with twelve snake_case
 * keys, each mapped to a nullable String property. fromJson starts all twelve properties at null,
 * assigns each one whose key matches and skips unknown keys, then builds Details in one
 * constructor call. toJson writes all twelve keys in the same order as the options list and writes
 * null where a property is null. All the properties share one String adapter from the Moshi
 * instance.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * @see CustomerPaymentMethod.Details
 */
class CustomerPaymentMethod_DetailsJsonAdapter(moshi: Moshi): JsonAdapter<CustomerPaymentMethod.Details>() {

    /**
     * The index of each key here is the branch number in fromJson. For example, "last4" is index 8
     * and sets last4. Inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "account_holder_name",
        "bank_code",
        "bank_name",
        "branch_code",
        "brand",
        "country",
        "expiration_month",
        "expiration_year",
        "last4",
        "object",
        "routing_number",
        "status",
    )

    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        // One adapter handles all twelve string properties, even though it is requested under the
        // name "accountHolderName".
        nullableStringAdapter = moshi.adapter(String::class.java,
            emptySet(),
            "accountHolderName",
        )
    }

    override fun fromJson(reader: JsonReader): CustomerPaymentMethod.Details {
        // Every property starts as null, so a key absent from the JSON leaves that property null
        // in the result.
        var accountHolderName: String? = null
        var bankCode: String? = null
        var bankName: String? = null
        var branchCode: String? = null
        var brand: String? = null
        var country: String? = null
        var expirationMonth: String? = null
        var expirationYear: String? = null
        var last4: String? = null
        var objectX: String? = null
        var routingNumber: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    accountHolderName = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    bankCode = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    bankName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    branchCode = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    country = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    expirationMonth = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    expirationYear = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    last4 = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    // The JSON key "object" is stored in the property objectX.
                    objectX = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    routingNumber = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    status = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // JSON do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments keep each local matched to its property regardless of the constructor's
        // parameter order.
        return CustomerPaymentMethod.Details(
            accountHolderName = accountHolderName,
            bankCode = bankCode,
            bankName = bankName,
            branchCode = branchCode,
            brand = brand,
            country = country,
            expirationMonth = expirationMonth,
            expirationYear = expirationYear,
            last4 = last4,
            objectX = objectX,
            routingNumber = routingNumber,
            status = status,
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerPaymentMethod.Details?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still written as explicit JSON nulls, so the output always contains
        // all twelve keys.
        writer.beginObject()
        writer.name("account_holder_name")
        nullableStringAdapter.toJson(writer, value.accountHolderName)

        writer.name("bank_code")
        nullableStringAdapter.toJson(writer, value.bankCode)

        writer.name("bank_name")
        nullableStringAdapter.toJson(writer, value.bankName)

        writer.name("branch_code")
        nullableStringAdapter.toJson(writer, value.branchCode)

        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.brand)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)

        writer.name("expiration_month")
        nullableStringAdapter.toJson(writer, value.expirationMonth)

        writer.name("expiration_year")
        nullableStringAdapter.toJson(writer, value.expirationYear)

        writer.name("last4")
        nullableStringAdapter.toJson(writer, value.last4)

        writer.name("object")
        nullableStringAdapter.toJson(writer, value.objectX)

        writer.name("routing_number")
        nullableStringAdapter.toJson(writer, value.routingNumber)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)

        writer.endObject()
    }

    override fun toString(): String {
        // 51 is the label's exact length: 21 for the prefix and opening parenthesis, 29 for
        // "CustomerPaymentMethod.Details" and 1 for the closing parenthesis.
        val sb = StringBuilder(51)
        sb.append("GeneratedJsonAdapter(").append("CustomerPaymentMethod.Details").append(')')
        return sb.toString()
    }
}
