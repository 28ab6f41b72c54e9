/*
 * Converts AddEquipmentResponse to and from JSON with Moshi. fromJson collects the three fields
 * into locals, clearing one mask bit per field found, and then picks the plain constructor when
 * all three appeared or the cached defaults constructor otherwise. toJson writes the three fields
 * in a fixed order. One list adapter serves both list fields.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class AddEquipmentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddEquipmentResponse>() {
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AddEquipmentResponse").append(')')
  }

  /**
   * Index 0 is ownerUserId, 1 is serials and 2 is familyUserIds, matching the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ownerUserId", "serials",
      "familyUserIds")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ownerUserId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "serials")

  public override fun fromJson(reader: JsonReader): AddEquipmentResponse {
    var ownerUserId: String? = null
    var serials: List<String>? = null
    var familyUserIds: List<String>? = null
    // Bit 0 tracks ownerUserId, bit 1 serials and bit 2 familyUserIds; a set bit after the loop
    // means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ownerUserId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A missing key falls back to the empty-list default, but an explicit JSON null here is
          // rejected with an exception rather than stored.
          serials = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("serials", "serials", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          familyUserIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("familyUserIds", "familyUserIds", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three low bits cleared gives 0xfffffff8, so the casts below only run once both lists
    // were assigned non-null values.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AddEquipmentResponse(
          ownerUserId = ownerUserId,
          serials = serials as List<String>,
          familyUserIds = familyUserIds as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddEquipmentResponse> = this.constructorRef ?:
          AddEquipmentResponse::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With only ownerUserId present, mask0 is 0xfffffffe, so bits 1 and 2 make serials and
      // familyUserIds take their empty-list defaults; the trailing null fills the marker
      // parameter.
      localConstructor.newInstance(
          ownerUserId,
          serials,
          familyUserIds,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: AddEquipmentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ownerUserId")
    nullableStringAdapter.toJson(writer, value.ownerUserId)
    writer.name("serials")
    listOfStringAdapter.toJson(writer, value.serials)
    writer.name("familyUserIds")
    listOfStringAdapter.toJson(writer, value.familyUserIds)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<AddEquipmentResponse>? = null
}
