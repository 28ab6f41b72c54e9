/*
 * Converts MembershipUpgradeInput to and from a JSON object with Moshi. Reading walks the object
 * key by key, records in a bit mask which of the two known keys appeared, then picks a constructor
 * from that mask. Writing emits both keys in a fixed order. The reflective constructor is looked
 * up on demand and cached in a shared field, so later reads skip the lookup.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class MembershipUpgradeInputJsonAdapter(moshi: Moshi) : JsonAdapter<MembershipUpgradeInput>() {

    /**
     * selectName returns the index in this list, so 0 maps to transferDate and 1 to
     * newMemberShipType; reordering it means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transferDate", "newMemberShipType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "transferDate")

    @Volatile
    private var constructorRef: Constructor<MembershipUpgradeInput>? = null

    override fun fromJson(reader: JsonReader): MembershipUpgradeInput {
        // Starts with all bits set; reading a key clears its own bit, so any bit still set marks a
        // property that must take its default.
        var mask0 = -1
        reader.beginObject()

        var transferDate: String? = null
        var newMemberShipType: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    transferDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    newMemberShipType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return when (mask0) {
            // With both keys read, -1 with bits 0 and 1 cleared gives 0xFFFFFFFC, so the primary
            // constructor gets every value directly.
            0xFFFFFFFC.toInt() -> {
                MembershipUpgradeInput(
                    transferDate, newMemberShipType
                )
            }
            else -> {
                val localConstructor: Constructor<MembershipUpgradeInput> = this.constructorRef ?: MembershipUpgradeInput::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                localConstructor.newInstance(transferDate, newMemberShipType, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: MembershipUpgradeInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transferDate")
        nullableStringAdapter.toJson(writer, value_.transferDate)

        writer.name("newMemberShipType")
        nullableStringAdapter.toJson(writer, value_.newMemberShipType)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MembershipUpgradeInput)"
}
