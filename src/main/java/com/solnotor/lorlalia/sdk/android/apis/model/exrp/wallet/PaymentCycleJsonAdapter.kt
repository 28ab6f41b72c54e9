/*
 * Maps PaymentCycle to and from a JSON object whose four keys each hold an optional string, all
 * handled by one shared string adapter. fromJson records the keys it sees in a mask, then calls
 * either the primary constructor or a cached reflective defaults constructor. toJson writes all
 * four keys in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * A @see [JsonAdapter] for [PaymentCycle] with Moshi.
 */
@Suppress("unused")
class PaymentCycleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentCycle>() {
    /**
     * Indexes 0 to 3 must follow the when branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentCycleName", "paymentCycleType", "customerType", "paymentCycleId")

    /**
     * All four properties share this adapter because each is a nullable string; the
     * "paymentCycleName" label does not limit it to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "paymentCycleName")

    @Volatile
    private var constructorRef: Constructor<PaymentCycle>? = null

    override fun toString() = "GeneratedJsonAdapter(PaymentCycle)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PaymentCycle {
        reader.beginObject()
        var paymentCycleName: String? = null
        var paymentCycleType: String? = null
        var customerType: String? = null
        var paymentCycleId: String? = null

        // Starts with all bits set. Each key that is read clears its bit, and a JSON null still
        // counts as read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paymentCycleName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    paymentCycleType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    customerType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    paymentCycleId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Skipping the name and then the value moves past an unknown key without
                    // storing anything.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly
        if (mask0 == -16) {
            return PaymentCycle(paymentCycleName, paymentCycleType, customerType, paymentCycleId)
        }
        // -16 is -1 with bits 0 to 3 cleared. If only paymentCycleId arrives, mask0 is -1 and not
        // 8, which is -9. The defaults constructor then fills the other three with their null
        // defaults, the same result the primary call would give.
        val localConstructor = constructorRef
        return if (localConstructor == null) {
            // The signature is the four String types, then the int mask, then the marker type. It
            // is looked up on the first call that needs it and reused afterwards.
            val constructor = PaymentCycle::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor.newInstance(paymentCycleName, paymentCycleType, customerType, paymentCycleId, mask0, null)
        } else {
            localConstructor.newInstance(paymentCycleName, paymentCycleType, customerType, paymentCycleId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentCycle?) {
        if (value == null) {
            // A null PaymentCycle cannot be written directly; nullSafe is needed for that.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentCycleName")
        nullableStringAdapter.toJson(writer, value.paymentCycleName)
        writer.name("paymentCycleType")
        nullableStringAdapter.toJson(writer, value.paymentCycleType)
        writer.name("customerType")
        nullableStringAdapter.toJson(writer, value.customerType)
        writer.name("paymentCycleId")
        nullableStringAdapter.toJson(writer, value.paymentCycleId)
        writer.endObject()
    }
}
