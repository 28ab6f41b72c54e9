/*
 * Reads and writes PaymentAgreementInfoList as a JSON object with a single paymentAgreements key.
 * The array itself is handled by a list adapter obtained from Moshi. fromJson records in a one-bit
 * mask whether the key appeared, then chooses between the primary constructor and a cached
 * defaults constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * A @see [JsonAdapter] for [PaymentAgreementInfoList] with Moshi.
 */
@Suppress("unused")
class PaymentAgreementInfoListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentAgreementInfoList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentAgreements")
    /**
     * Because the type is List<PaymentAgreementInfoItem>, Moshi's list adapter hands each element
     * to whatever adapter Moshi holds for PaymentAgreementInfoItem.
     */
    private val nullableListOfPaymentAgreementInfoItemAdapter: JsonAdapter<List<PaymentAgreementInfoItem>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, PaymentAgreementInfoItem::class.java),
            emptySet(),
            "paymentAgreements"
    )

    @Volatile
    private var constructorRef: Constructor<PaymentAgreementInfoList>? = null

    override fun toString() = "GeneratedJsonAdapter(PaymentAgreementInfoList)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PaymentAgreementInfoList {
        reader.beginObject()
        var paymentAgreements: List<PaymentAgreementInfoItem>? = null

        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paymentAgreements = nullableListOfPaymentAgreementInfoItemAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly
        if (mask0 == -2) {
            return PaymentAgreementInfoList(paymentAgreements)
        }
        // -2 means bit 0 was cleared, so the key was present, even if its value was null. When the
        // key is absent the mask stays -1, and the defaults constructor supplies the declared
        // default of null. Both paths therefore yield a null list in that case.
        val localConstructor = constructorRef
        return if (localConstructor == null) {
            // The constructor is looked up on first need and stored in the volatile field for
            // reuse.
            val constructor = PaymentAgreementInfoList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor.newInstance(paymentAgreements, mask0, null)
        } else {
            localConstructor.newInstance(paymentAgreements, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentAgreementInfoList?) {
        if (value == null) {
            // Only a non-null list object can be written; use nullSafe for nullable writes.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentAgreements")
        nullableListOfPaymentAgreementInfoItemAdapter.toJson(writer, value.paymentAgreements)
        writer.endObject()
    }
}
