/*
 * Reads and writes PersonAddressInfo as a JSON object through Moshi. fromJson records each of the
 * four known keys it meets in a bit mask. It then uses that mask to choose between the primary
 * constructor and a cached reflective one that fills in defaults for missing fields. toJson writes
 * all four keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PersonAddressInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PersonAddressInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("address1", "zipName", "zip", "country")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "address1")

    @Volatile
    private var constructorRef: Constructor<PersonAddressInfo>? = null

    override fun fromJson(reader: JsonReader): PersonAddressInfo {
        var mask0 = -1
        reader.beginObject()

        var address1: String? = null
        var zipName: String? = null
        var zip: String? = null
        var country: String? = null

        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options; that name and its value are skipped,
            // so unknown keys are ignored instead of causing a failure.
            when (reader.selectName(options)) {
                0 -> {
                    address1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    zipName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return when (mask0) {
            // Example: if only zip is present, bit 2 is cleared and the mask is 0xFFFFFFFB; that
            // differs from 0xFFFFFFF0, so the else branch runs.
            0xFFFFFFF0.toInt() -> {
                PersonAddressInfo(
                    address1, zipName, zip, country
                )
            }
            else -> {
                // The extra int and marker parameters select the constructor that applies
                // defaults. The bits still set in mask0, here bits 0, 1 and 3, make address1,
                // zipName and country take their defaults. The constructor is stored after the
                // first lookup.
                val localConstructor: Constructor<PersonAddressInfo> = this.constructorRef ?: PersonAddressInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                localConstructor.newInstance(address1, zipName, zip, country, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersonAddressInfo?) {
        // A null value throws instead of being written as JSON null; callers that need null
        // support wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("address1")
        nullableStringAdapter.toJson(writer, value_.address1)

        writer.name("zipName")
        nullableStringAdapter.toJson(writer, value_.zipName)

        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PersonAddressInfo)"
}
