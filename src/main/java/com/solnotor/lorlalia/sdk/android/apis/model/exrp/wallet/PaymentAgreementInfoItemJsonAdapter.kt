/*
 * Converts PaymentAgreementInfoItem to and from a JSON object with Moshi. Each of the nine
 * properties is handed to an adapter that is looked up once from the Moshi instance at
 * construction. fromJson matches each key against the options table, stores the value in a local
 * and clears that property's bit in a mask. When all nine keys were present it calls the primary
 * constructor; otherwise it calls a defaults constructor found by reflection and cached in
 * constructorRef for later calls. toJson writes the nine keys in a fixed order and accepts only a
 * non-null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import java.lang.reflect.Constructor

/**
 * A @see [JsonAdapter] for [PaymentAgreementInfoItem] with Moshi.
 */
@Suppress("unused")
class PaymentAgreementInfoItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentAgreementInfoItem>() {
    /**
     * Key order here fixes the index that selectName returns, so it must match the when branches
     * and the mask bit for each property: "reference" is 0 and "paymentCycle" is 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "paymentType", "active", "pending", "valid", "bankInfo", "paymentAgreementKey", "defaultAgreement", "paymentCycle")
    /**
     * Serves the five properties that may not be null in JSON; a null it returns is turned into an
     * error at each call site.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reference")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "paymentType")
    private val nullableBankInfoAdapter: JsonAdapter<BankInfo?> = moshi.adapter(BankInfo::class.java, emptySet(), "bankInfo")
    private val nullableProductIdAdapter: JsonAdapter<ProductId?> = moshi.adapter(ProductId::class.java, emptySet(), "paymentAgreementKey")
    private val nullablePaymentCycleAdapter: JsonAdapter<PaymentCycle?> = moshi.adapter(PaymentCycle::class.java, emptySet(), "paymentCycle")

    /**
     * Holds the defaults constructor once it has been looked up. fromJson reads it into a local
     * once, so the null check and the call use the same value.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentAgreementInfoItem>? = null

    override fun toString() = "GeneratedJsonAdapter(PaymentAgreementInfoItem)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PaymentAgreementInfoItem {
        reader.beginObject()
        var reference: String? = null
        var paymentType: String? = null
        var active: String? = null
        var pending: String? = null
        var valid: String? = null
        var bankInfo: BankInfo? = null
        var paymentAgreementKey: ProductId? = null
        var defaultAgreement: String? = null
        var paymentCycle: PaymentCycle? = null

        // All bits start set, meaning "not seen". Each branch clears its own bit, so after the
        // loop a set bit marks a property that was absent from the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for this non-nullable field throws rather than being
                    // stored; active, pending, valid and defaultAgreement behave the same way.
                    reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    // A JSON null here still clears the bit, so the item gets null rather than the
                    // class's default.
                    paymentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    active = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    pending = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending", "pending", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    valid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valid", "valid", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    bankInfo = nullableBankInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    paymentAgreementKey = nullableProductIdAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    defaultAgreement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultAgreement", "defaultAgreement", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    paymentCycle = nullablePaymentCycleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                -1 -> {
                    // Unknown keys are dropped. The name is skipped before its value so that the
                    // reader ends up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly
        if (mask0 == -512) {
            return PaymentAgreementInfoItem(reference as String, paymentType, active as String, pending as String, valid as String, bankInfo, paymentAgreementKey, defaultAgreement as String, paymentCycle)
        }
        // -512 is -1 with bits 0 to 8 cleared. If only reference and active are present, mask0 is
        // -1 and not 1 and not 4, which is -6. This path then runs, and the class's defaults fill
        // the seven missing parameters.
        val localConstructor = constructorRef
        return if (localConstructor == null) {
            // The signature is the nine property types, then the int mask, then the marker type;
            // newInstance passes null for the marker.
            val constructor = PaymentAgreementInfoItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, BankInfo::class.java, ProductId::class.java, String::class.java, PaymentCycle::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor.newInstance(reference, paymentType, active, pending, valid, bankInfo, paymentAgreementKey, defaultAgreement, paymentCycle, mask0, null)
        } else {
            localConstructor.newInstance(reference, paymentType, active, pending, valid, bankInfo, paymentAgreementKey, defaultAgreement, paymentCycle, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentAgreementInfoItem?) {
        if (value == null) {
            // A null value is rejected here; wrapping this adapter with nullSafe writes a JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("paymentType")
        // For a null property, Moshi's writer drops the whole name and value pair by default
        // unless serializeNulls is on.
        nullableStringAdapter.toJson(writer, value.paymentType)
        writer.name("active")
        stringAdapter.toJson(writer, value.active)
        writer.name("pending")
        stringAdapter.toJson(writer, value.pending)
        writer.name("valid")
        stringAdapter.toJson(writer, value.valid)
        writer.name("bankInfo")
        nullableBankInfoAdapter.toJson(writer, value.bankInfo)
        writer.name("paymentAgreementKey")
        nullableProductIdAdapter.toJson(writer, value.paymentAgreementKey)
        writer.name("defaultAgreement")
        stringAdapter.toJson(writer, value.defaultAgreement)
        writer.name("paymentCycle")
        nullablePaymentCycleAdapter.toJson(writer, value.paymentCycle)
        writer.endObject()
    }
}
