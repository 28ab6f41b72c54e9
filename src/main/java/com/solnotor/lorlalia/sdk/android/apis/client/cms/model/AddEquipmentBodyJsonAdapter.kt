/*
 * Converts AddEquipmentBody to and from JSON with Moshi. fromJson reads known fields into locals
 * and marks each one it sees in a bitmask, then builds the object directly or through the Kotlin
 * defaults constructor, so absent fields keep their defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class AddEquipmentBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddEquipmentBody>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AddEquipmentBody").append(')')
  }

  /**
   * Indices match the when branches in fromJson: 0 is serialNumber, 1 is ownerUserId, and
   * selectName gives -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serialNumber", "ownerUserId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "serialNumber")

  public override fun fromJson(reader: JsonReader): AddEquipmentBody {
    var serialNumber: String? = null
    var ownerUserId: String? = null
    // Starts with every bit set; reading a field clears its bit, so a cleared bit means the JSON
    // had that key, even with a null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          serialNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          ownerUserId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared gives 0xfffffffc; if only serialNumber appeared, mask0 is 0xfffffffe
    // and bit 1 makes the defaults constructor use null for ownerUserId.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AddEquipmentBody(
          serialNumber = serialNumber,
          ownerUserId = ownerUserId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddEquipmentBody> = this.constructorRef ?:
          AddEquipmentBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          serialNumber,
          ownerUserId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AddEquipmentBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serialNumber")
    nullableStringAdapter.toJson(writer, value.serialNumber)
    writer.name("ownerUserId")
    nullableStringAdapter.toJson(writer, value.ownerUserId)
    writer.endObject()
  }

  /**
   * Caches the defaults constructor after its first lookup so later decodes skip the reflective
   * search.
   */
  @Volatile
  private var constructorRef: Constructor<AddEquipmentBody>? = null
}
