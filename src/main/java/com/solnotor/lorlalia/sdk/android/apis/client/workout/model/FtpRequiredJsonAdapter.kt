/*
 * Converts FtpRequired to and from JSON through the single key isRequired. fromJson records
 * whether that key appeared in bit 0 of mask0. If it did, the primary constructor is called; if
 * not, the cached default-argument constructor receives the mask with that bit still set, so the
 * property takes its declared default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class FtpRequiredJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FtpRequired>() {
  /**
   * Capacity 33 is 21 characters of prefix, 11 for FtpRequired and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FtpRequired").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("isRequired")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRequired")

  @Volatile
  private var constructorRef: Constructor<FtpRequired>? = null

  public override fun fromJson(reader: JsonReader): FtpRequired? {
    // Named required here, but read from the isRequired key and passed to the isRequired
    // parameter.
    var required: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          required = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means only bit 0 was cleared, so the key was present, even if its value was JSON
    // null.
    if (mask0 == 0xfffffffe.toInt()) {
      return FtpRequired(
          isRequired = required
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor = FtpRequired::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).apply {
            this@FtpRequiredJsonAdapter.constructorRef = this
          }
      }
      // Reached only for objects without isRequired, such as an empty object, where mask0 is still
      // -1.
      return localConstructor!!.newInstance(required, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FtpRequired?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("isRequired")
    nullableBooleanAdapter.toJson(writer, value_.isRequired)
    writer.endObject()
  }
}
