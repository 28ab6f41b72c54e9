/*
 * Reads and writes a BiometricValueBody as a JSON object with the single key "biometricTypes",
 * whose elements go through a BiometricTypes list adapter from the Moshi instance. Unknown keys
 * are skipped, and a one-bit mask records whether the key appeared, choosing the direct
 * constructor or the cached reflective one.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model.biometric

import com.squareup.moshi.JsonAdapter
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BiometricValueBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BiometricValueBody>() {

  private val options: JsonReader.Options = JsonReader.Options.of("biometricTypes")

  private val nullableListOfBiometricTypeAdapter: JsonAdapter<List<BiometricTypes>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BiometricTypes::class.java), emptySet(), "biometricTypes")

  @Volatile
  private var constructorRef: Constructor<BiometricValueBody>? = null

  override fun fromJson(reader: JsonReader): BiometricValueBody {
    var biometricTypes: List<BiometricTypes>? = null
    // Reading the key clears bit 0, giving 0xfffffffe and the direct call, while an absent key
    // leaves -1 and takes the defaults path.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          biometricTypes = nullableListOfBiometricTypeAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // The property was read: the primary constructor can be used, otherwise the default fills the gap
    return if (mask == 0xfffffffe.toInt()) {
      BiometricValueBody(
          biometricTypes = biometricTypes
      )
    } else {
      val localConstructor: Constructor<BiometricValueBody> = this.constructorRef ?:
          BiometricValueBody::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // With mask -1, biometricTypes takes its default, and the null fills the marker parameter.
      localConstructor.newInstance(biometricTypes, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: BiometricValueBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // A null list is written as JSON null.
    writer.beginObject()
    writer.name("biometricTypes")
    nullableListOfBiometricTypeAdapter.toJson(writer, value.biometricTypes)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BiometricValueBody)"
}
