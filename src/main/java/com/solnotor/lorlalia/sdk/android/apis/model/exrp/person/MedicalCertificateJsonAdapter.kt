/*
 * Reads and writes MedicalCertificate as a JSON object with a single result key. fromJson records
 * in one mask bit whether result appeared. If it did, fromJson calls the constructor directly; if
 * not, it calls the reflective default-argument constructor cached in constructorRef. toJson
 * always names result and leaves null handling to the delegate adapter and writer.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MedicalCertificateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MedicalCertificate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "result")

  @Volatile
  private var constructorRef: Constructor<MedicalCertificate>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("MedicalCertificate").append(')')
}

  override fun fromJson(reader: JsonReader): MedicalCertificate {
    var result: String? = null
    // Bit 0 is cleared when result is read; a duplicate key overwrites the local and leaves the
    // mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means result was present, possibly as JSON null. An empty object keeps the mask
    // at -1 and takes the reflective path, where the set bit makes result default to null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MedicalCertificate(
          result = result
      )
    }
    val localConstructor: Constructor<MedicalCertificate> = this.constructorRef ?:
        MedicalCertificate::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The mask tells the synthetic constructor which parameters get defaults, and the trailing
    // null fills its marker parameter.
    return localConstructor.newInstance(
        result,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MedicalCertificate?) {
    // Only non-null instances are accepted, and callers wanting null support wrap this adapter
    // with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    nullableStringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
