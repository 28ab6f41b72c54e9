/*
 * Reads and writes a BiometricResponse as a JSON object with five keys. fromJson clears one mask
 * bit per key it finds, calls the constructor directly when all five were read, and otherwise uses
 * a cached reflective constructor that fills the absent properties with defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model.biometric

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BiometricResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BiometricResponse>() {

  /**
   * Index order sets the case labels and mask bits in fromJson, and it must match the
   * constructor's parameter order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("createdOn", "userMeasurementId", "biometricDescriptorId", "value",
      "isDefaultValue")

  /**
   * Shared by the four string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdOn")

  /**
   * The boxed Boolean type lets a JSON null decode to a null isDefaultValue.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefaultValue")

  @Volatile
  private var constructorRef: Constructor<BiometricResponse>? = null

  override fun fromJson(reader: JsonReader): BiometricResponse {
    var createdOn: String? = null
    var userMeasurementId: String? = null
    var biometricDescriptorId: String? = null
    var value: String? = null
    var isDefaultValue: Boolean? = null
    // For example, a body with only "value" and "isDefaultValue" clears bits 3 and 4, giving
    // 0xffffffe7. That differs from 0xffffffe0, so the reflective path runs and the other three
    // properties take their null defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown name is left unconsumed by selectName, so both the name and its value are
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          createdOn = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          userMeasurementId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          biometricDescriptorId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          isDefaultValue = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // All 5 properties were read: the primary constructor can be used, otherwise defaults fill the gaps
    return if (mask == 0xffffffe0.toInt()) {
      BiometricResponse(
          createdOn = createdOn,
          userMeasurementId = userMeasurementId,
          biometricDescriptorId = biometricDescriptorId,
          value = value,
          isDefaultValue = isDefaultValue
      )
    } else {
      // The parameters are the five property types, then the Int mask and the marker type, and the
      // result is kept for later calls.
      val localConstructor: Constructor<BiometricResponse> = this.constructorRef ?:
          BiometricResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Since every default in BiometricResponse is null, this yields the same values that a
      // direct call with nulls would give.
      localConstructor.newInstance(createdOn, userMeasurementId, biometricDescriptorId, value,
          isDefaultValue, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: BiometricResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Each null property is written as JSON null, and serializeNulls on the writer decides whether
    // its key is kept.
    writer.beginObject()
    writer.name("createdOn")
    nullableStringAdapter.toJson(writer, value.createdOn)
    writer.name("userMeasurementId")
    nullableStringAdapter.toJson(writer, value.userMeasurementId)
    writer.name("biometricDescriptorId")
    nullableStringAdapter.toJson(writer, value.biometricDescriptorId)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("isDefaultValue")
    nullableBooleanAdapter.toJson(writer, value.isDefaultValue)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BiometricResponse)"
}
