/*
 * Converts UserPurchase to and from a flat JSON object with seven keys. fromJson walks the
 * object's keys once and matches each against the options table by index. It stores each value in
 * a local that starts as null and builds the instance only after the closing brace. toJson writes
 * the seven keys in a fixed order. Both directions use three value adapters, one per value type,
 * taken from the Moshi instance at construction.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class UserPurchaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserPurchase>() {
    /**
     * Positions here are the indices selectName returns, so 0 is seller and 6 is endDate.
     * Reordering this list without renumbering the when branches in fromJson would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("seller", "receiptId",
        "originalTransactionId", "skuContentId", "isTrial", "startDate", "endDate")

    /**
     * One adapter serves all four string fields; the last argument names only the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "seller")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can be read as a null isTrial.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTrial")

    /**
     * How a Date is read or written depends on what the Moshi instance supplies for Date; this
     * class sets no date format. The adapter is shared by startDate and endDate.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "startDate")

    override fun toString(): String = "GeneratedJsonAdapter(UserPurchase)"

    /**
     * Keys that are absent leave their field null. A repeated key keeps its last value, e.g.
     * {"seller":"a","seller":"b"} gives seller "b".
     */
    override fun fromJson(reader: JsonReader): UserPurchase {
        reader.beginObject()
        var seller : String? = null
        var receiptId : String? = null
        var originalTransactionId : String? = null
        var skuContentId : String? = null
        var isTrial : Boolean? = null
        var startDate : Date? = null
        var endDate : Date? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. That key and its whole value, even a
            // nested object, are skipped, so unknown fields do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // skipName consumes the unmatched name, so the reader sits on its value before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> seller = nullableStringAdapter.fromJson(reader)
                1 -> receiptId = nullableStringAdapter.fromJson(reader)
                2 -> originalTransactionId = nullableStringAdapter.fromJson(reader)
                3 -> skuContentId = nullableStringAdapter.fromJson(reader)
                4 -> isTrial = nullableBooleanAdapter.fromJson(reader)
                5 -> startDate = nullableDateAdapter.fromJson(reader)
                6 -> endDate = nullableDateAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, so the instance is built only from a complete object.
        reader.endObject()
        return UserPurchase(seller,
            receiptId,
            originalTransactionId,
            skuContentId,
            isTrial,
            startDate,
            endDate)
    }

    /**
     * Every key is written in the same order on each call. Null field values are handed to the
     * value adapters as null.
     */
    override fun toJson(writer: JsonWriter, value: UserPurchase?) {
        // Only non-null instances are written. A null value is refused before anything reaches the
        // writer, so no partial object is started.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seller")
        nullableStringAdapter.toJson(writer, value.seller)
        writer.name("receiptId")
        nullableStringAdapter.toJson(writer, value.receiptId)
        writer.name("originalTransactionId")
        nullableStringAdapter.toJson(writer, value.originalTransactionId)
        writer.name("skuContentId")
        nullableStringAdapter.toJson(writer, value.skuContentId)
        writer.name("isTrial")
        nullableBooleanAdapter.toJson(writer, value.isTrial)
        writer.name("startDate")
        nullableDateAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        nullableDateAdapter.toJson(writer, value.endDate)
        writer.endObject()
    }
}
