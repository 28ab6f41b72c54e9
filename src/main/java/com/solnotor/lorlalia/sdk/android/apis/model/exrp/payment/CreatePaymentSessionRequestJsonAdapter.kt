/*
 * Converts CreatePaymentSessionRequest to and from JSON objects through Moshi. fromJson reads
 * names in any order and matches each against the options table. It decodes each value with a
 * delegate adapter for its type and clears a bit in a mask when a parameter that has a default
 * arrives. It then builds the object with the plain constructor, or with Kotlin's synthetic
 * defaults constructor when a default must apply; that constructor is looked up by reflection once
 * and then cached. toJson writes all nine properties in declaration order, and a required property
 * that is missing or explicitly null raises Util's exception rather than yielding a partly built
 * object.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class CreatePaymentSessionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreatePaymentSessionRequest>() {
    /**
     * The order of these names gives the indices that selectName returns below, so any reordering
     * has to be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "token", "channel",
        "returnUrl", "countryCode", "shopperReference", "merchantAccount", "amount",
        "blockedPaymentMethods")

    /**
     * This one String delegate serves all seven string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "reference")

    private val paymentDataAmountAdapter: JsonAdapter<PaymentDataAmount> =
        moshi.adapter(PaymentDataAmount::class.java, emptySet(), "amount")

    /**
     * The array delegate may return null, so blockedPaymentMethods is the only property here that
     * accepts an explicit JSON null.
     */
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "blockedPaymentMethods")

    @Volatile
    private var constructorRef: Constructor<CreatePaymentSessionRequest>? = null

    override fun fromJson(reader: JsonReader): CreatePaymentSessionRequest {
        // Each bit stands for one constructor parameter by position. All bits start set, which
        // means "use the default", and a bit is cleared once that parameter's value is read from
        // JSON.
        var mask0 = -1
        var reference: String? = null
        var token: String? = null
        var channel: String? = null
        var returnUrl: String? = null
        var countryCode: String? = null
        var shopperReference: String? = null
        var merchantAccount: String? = null
        var amount: PaymentDataAmount? = null
        var blockedPaymentMethods: Array<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching index in options, or -1 for a name that is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required string fails at once and names the property, and a
                // repeated name overwrites the value read earlier.
                0 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
                    "reference", reader)

                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "token", reader)

                2 -> {
                    channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
                        "channel", reader)
                    // Clears bit 2, the position of channel, which leaves 0xfffffffb when channel
                    // is the only defaulted parameter seen.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "returnUrl", "returnUrl", reader)

                4 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "countryCode", "countryCode", reader)

                5 -> shopperReference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shopperReference", "shopperReference", reader)

                6 -> merchantAccount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "merchantAccount", "merchantAccount", reader)

                7 -> amount = paymentDataAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "amount", "amount", reader)

                8 -> {
                    blockedPaymentMethods = nullableArrayOfStringAdapter.fromJson(reader)
                    // Clears bit 8, the position of blockedPaymentMethods. This happens even for a
                    // JSON null, so an explicit null is passed on instead of the default.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // The mask matches only when bits 2 and 8 are both cleared. A body with channel but no
        // blockedPaymentMethods leaves 0xfffffffb and takes the reflective path.
        if (mask0 == 0xfffffefb.toInt()) {
            // All parameters with defaults are provided.
            @Suppress("UNCHECKED_CAST")
            return CreatePaymentSessionRequest(
                reference = reference ?: throw Util.missingProperty("reference", "reference",
                    reader),
                token = token ?: throw Util.missingProperty("token", "token", reader),
                channel = channel as String,
                returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl",
                    reader),
                countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
                    reader),
                shopperReference = shopperReference ?: throw
                Util.missingProperty("shopperReference", "shopperReference", reader),
                merchantAccount = merchantAccount ?: throw Util.missingProperty("merchantAccount",
                    "merchantAccount", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                blockedPaymentMethods = blockedPaymentMethods
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<CreatePaymentSessionRequest> = this.constructorRef
                ?: CreatePaymentSessionRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, PaymentDataAmount::class.java,
                    Array<String>::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the synthetic constructor which defaults to apply; with bit 2 still
            // set, the null channel passed here is replaced by "Android". The final null fills the
            // DEFAULT_CONSTRUCTOR_MARKER slot. Required parameters are still checked first, so a
            // missing one fails with its own name.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                token ?: throw Util.missingProperty("token", "token", reader),
                channel,
                returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
                countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
                shopperReference ?: throw Util.missingProperty("shopperReference",
                    "shopperReference", reader),
                merchantAccount ?: throw Util.missingProperty("merchantAccount", "merchantAccount",
                    reader),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                blockedPaymentMethods,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CreatePaymentSessionRequest?): Unit = writer.run {
        // Only non-null values are written; a caller with nullable data wraps this adapter in
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        beginObject()
        name("reference")
        stringAdapter.toJson(this, value_.reference)
        name("token")
        stringAdapter.toJson(this, value_.token)
        name("channel")
        stringAdapter.toJson(this, value_.channel)
        name("returnUrl")
        stringAdapter.toJson(this, value_.returnUrl)
        name("countryCode")
        stringAdapter.toJson(this, value_.countryCode)
        name("shopperReference")
        stringAdapter.toJson(this, value_.shopperReference)
        name("merchantAccount")
        stringAdapter.toJson(this, value_.merchantAccount)
        name("amount")
        paymentDataAmountAdapter.toJson(this, value_.amount)
        name("blockedPaymentMethods")
        // The name is written even when the array is null, and the array delegate then decides
        // what value follows it.
        nullableArrayOfStringAdapter.toJson(this, value_.blockedPaymentMethods)
        endObject()
    }

    /**
     * This label is returned when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CreatePaymentSessionRequest)"
}
