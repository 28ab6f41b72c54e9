/*
 * Converts CheckoutBody to and from a JSON object with Moshi, handing each nested type to an
 * adapter fetched from the Moshi instance at construction. fromJson matches keys against a fixed
 * name list and records which properties were present in a bit mask. It then calls the primary
 * constructor, or a cached reflective defaults constructor when any key was missing. toJson writes
 * all six properties in name-list order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class CheckoutBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CheckoutBody>() {
    /**
     * selectName returns the position in this list, so this order fixes both the when branches and
     * the mask bit each key clears, from products at bit 0 to redirectCancelUrl at bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products", "product",
        "customer", "billingAddress", "redirectSuccessUrl", "redirectCancelUrl")

    private val nullableListOfProductAdapter: JsonAdapter<List<CheckoutBody.Product>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CheckoutBody.Product::class.java),
            emptySet(), "products")

    private val nullableProductAdapter: JsonAdapter<CheckoutBody.Product?> =
        moshi.adapter(CheckoutBody.Product::class.java, emptySet(), "product")

    private val nullableCustomerAdapter: JsonAdapter<CheckoutBody.Customer?> =
        moshi.adapter(CheckoutBody.Customer::class.java, emptySet(), "customer")

    private val nullableBillingAddressAdapter: JsonAdapter<CheckoutBody.BillingAddress?> =
        moshi.adapter(CheckoutBody.BillingAddress::class.java, emptySet(), "billingAddress")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "redirectSuccessUrl")

    @Volatile
    private var constructorRef: Constructor<CheckoutBody>? = null

    /**
     * Capacity 34 is the exact length of GeneratedJsonAdapter(CheckoutBody): 21 + 12 + 1
     * characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CheckoutBody").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckoutBody {
        var products: List<CheckoutBody.Product>? = null
        var product: CheckoutBody.Product? = null
        var customer: CheckoutBody.Customer? = null
        var billingAddress: CheckoutBody.BillingAddress? = null
        var redirectSuccessUrl: String? = null
        var redirectCancelUrl: String? = null
        // All bits start set, and each property read clears its bit, so a bit still set at the end
        // means that key was absent and its default applies.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted and still clears the bit, leaving products
                    // null; a repeated key overwrites the earlier value.
                    products = nullableListOfProductAdapter.fromJson(reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000001)
                }
                1 -> {
                    product = nullableProductAdapter.fromJson(reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000002)
                }
                2 -> {
                    customer = nullableCustomerAdapter.fromJson(reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000004)
                }
                3 -> {
                    billingAddress = nullableBillingAddressAdapter.fromJson(reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000008)
                }
                4 -> {
                    // The redirect strings are non-nullable, so a JSON null throws instead of
                    // falling back to the empty default.
                    redirectSuccessUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redirectSuccessUrl",
                            "redirectSuccessUrl", reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000010)
                }
                5 -> {
                    redirectCancelUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redirectCancelUrl",
                            "redirectCancelUrl", reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000020)
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has bits 0 to 5 all cleared, so every key was seen and the String casts below
        // cannot meet null.
        return if (mask == 0xffffffc0.toInt()) {
            CheckoutBody(
                products = products,
                product = product,
                customer = customer,
                billingAddress = billingAddress,
                redirectSuccessUrl = redirectSuccessUrl as kotlin.String,
                redirectCancelUrl = redirectCancelUrl as kotlin.String
            )
        } else {
            // Kotlin's defaults constructor takes the six properties, an int mask and a
            // DefaultConstructorMarker; after the first reflective lookup it is kept in
            // constructorRef.
            val localConstructor: Constructor<CheckoutBody> = this.constructorRef ?:
            CheckoutBody::class.java.getDeclaredConstructor(List::class.java,
                CheckoutBody.Product::class.java, CheckoutBody.Customer::class.java,
                CheckoutBody.BillingAddress::class.java, kotlin.String::class.java,
                kotlin.String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Example: JSON with only redirectSuccessUrl leaves mask 0xffffffef. Bits 0 to 3 and 5
            // stay set, so products, product, customer and billingAddress default to null and
            // redirectCancelUrl to empty. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                products,
                product,
                customer,
                billingAddress,
                redirectSuccessUrl,
                redirectCancelUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckoutBody?) {
        // A null root value is rejected; callers who need nulls must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, even when a nullable property is null; how those nulls come out
        // is left to the nested adapters and the writer.
        writer.beginObject()
        writer.name("products")
        nullableListOfProductAdapter.toJson(writer, value_.products)
        writer.name("product")
        nullableProductAdapter.toJson(writer, value_.product)
        writer.name("customer")
        nullableCustomerAdapter.toJson(writer, value_.customer)
        writer.name("billingAddress")
        nullableBillingAddressAdapter.toJson(writer, value_.billingAddress)
        writer.name("redirectSuccessUrl")
        stringAdapter.toJson(writer, value_.redirectSuccessUrl)
        writer.name("redirectCancelUrl")
        stringAdapter.toJson(writer, value_.redirectCancelUrl)
        writer.endObject()
    }
}
