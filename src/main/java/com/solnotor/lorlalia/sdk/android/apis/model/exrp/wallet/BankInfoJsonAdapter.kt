/*
 * Converts BankInfo to and from JSON with Moshi. fromJson walks the object key by key, matches
 * names through the options table, reads every value with one nullable string adapter and records
 * in a bitmask which keys appeared. That mask then picks either the plain constructor or a
 * reflective call to the defaults-aware constructor. toJson writes the same eight keys in the same
 * order. The only state kept between calls is the cached constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Generated adapter for [BankInfo] class.
 */
class BankInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BankInfo>() {
    /**
     * Each name's index here is the number selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountHolder", "accountNumber", "iban", "bankRegNumber", "cardHolder", "cardReferenceId", "expireDate", "cardType")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountHolder")
    @Volatile
    private var constructorRef: Constructor<BankInfo>? = null
    override fun fromJson(reader: JsonReader): BankInfo {
        var accountHolder: String? = null
        var accountNumber: String? = null
        var iban: String? = null
        var bankRegNumber: String? = null
        var cardHolder: String? = null
        var cardReferenceId: String? = null
        var expireDate: String? = null
        var cardType: String? = null
        // Starts with all bits set, and each key read clears its own bit, from bit 0 for
        // accountHolder to bit 7 for cardType. A set bit therefore means the key was absent. A
        // repeated key overwrites the value and leaves its bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value are skipped, which ignores unknown keys.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accountHolder = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    accountNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    iban = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bankRegNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    cardHolder = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    cardReferenceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    expireDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    cardType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, which means every key was seen. If only iban
        // arrived, mask0 is -1 and not 4, which is -5, and the reflective branch runs.
        if (mask0 == -256) {
            @Suppress("UNCHECKED_CAST")
            return BankInfo(
                accountHolder = accountHolder,
                accountNumber = accountNumber,
                iban = iban,
                bankRegNumber = bankRegNumber,
                cardHolder = cardHolder,
                cardReferenceId = cardReferenceId,
                expireDate = expireDate,
                cardType = cardType,
            )
        } else {
            // Looks up Kotlin's synthetic constructor, which takes the eight values, an int mask
            // and a marker. The result is cached in constructorRef, and a race between threads
            // only repeats the lookup.
            val localConstructor: Constructor<BankInfo> = this.constructorRef ?:
            BankInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Each set bit in mask0 makes that constructor use the parameter's default, null here,
            // instead of the value passed.
            return localConstructor.newInstance(
                accountHolder,
                accountNumber,
                iban,
                bankRegNumber,
                cardHolder,
                cardReferenceId,
                expireDate,
                cardType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BankInfo?) {
        // Null is rejected rather than written; callers that need null support wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are written as JSON null, which the writer drops unless serializeNulls is
        // enabled.
        writer.beginObject()
        writer.name("accountHolder")
        nullableStringAdapter.toJson(writer, value.accountHolder)

        writer.name("accountNumber")
        nullableStringAdapter.toJson(writer, value.accountNumber)

        writer.name("iban")
        nullableStringAdapter.toJson(writer, value.iban)

        writer.name("bankRegNumber")
        nullableStringAdapter.toJson(writer, value.bankRegNumber)

        writer.name("cardHolder")
        nullableStringAdapter.toJson(writer, value.cardHolder)

        writer.name("cardReferenceId")
        nullableStringAdapter.toJson(writer, value.cardReferenceId)

        writer.name("expireDate")
        nullableStringAdapter.toJson(writer, value.expireDate)

        writer.name("cardType")
        nullableStringAdapter.toJson(writer, value.cardType)

        writer.endObject()
    }

    /**
     * The capacity of 30 equals the length of the text built, GeneratedJsonAdapter(BankInfo).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("BankInfo").append(')')
    }
}
