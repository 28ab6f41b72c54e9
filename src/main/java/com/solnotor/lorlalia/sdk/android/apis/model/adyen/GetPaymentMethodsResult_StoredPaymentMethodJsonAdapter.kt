/*
 * Maps GetPaymentMethodsResult.StoredPaymentMethod to and from a JSON object with nine required
 * keys: eight strings and one list of strings. fromJson walks the object once and routes each
 * known key, by its options index, to the shared string adapter or the list adapter. It skips
 * unknown keys and builds the object only after endObject, when every field is non-null. toJson
 * writes all nine keys in the options order, so the output key order does not depend on the input
 * order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPaymentMethodsResult_StoredPaymentMethodJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPaymentMethodsResult.StoredPaymentMethod>() {
  /**
   * Indices 0 to 8 follow this order; for example "supportedShopperInteractions" is 7 and "type"
   * is 8, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "expiryMonth",
      "expiryYear", "holderName", "id", "lastFour", "name", "supportedShopperInteractions", "type")

  /**
   * Shared by all eight string fields; the "brand" argument only names the field in Moshi's lookup
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  /**
   * Only the list itself is checked for null below, not its elements.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "supportedShopperInteractions")

  /**
   * expiryMonth, expiryYear and lastFour stay strings as read; no number parsing or range check
   * happens here.
   */
  override fun fromJson(reader: JsonReader): GetPaymentMethodsResult.StoredPaymentMethod {
    var brand: String? = null
    var expiryMonth: String? = null
    var expiryYear: String? = null
    var holderName: String? = null
    var id: String? = null
    var lastFour: String? = null
    var name: String? = null
    var supportedShopperInteractions: List<String>? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
        1 -> expiryMonth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryMonth",
            "expiryMonth", reader)
        2 -> expiryYear = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryYear",
            "expiryYear", reader)
        3 -> holderName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("holderName",
            "holderName", reader)
        4 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        5 -> lastFour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastFour",
            "lastFour", reader)
        6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A JSON null list throws unexpectedNull, while an empty array [] is accepted as an empty
        // list.
        7 -> supportedShopperInteractions = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("supportedShopperInteractions", "supportedShopperInteractions",
                reader)
        8 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value lets objects with extra keys still parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The fields are checked in this order, so when several are missing only the first is
    // reported; for example, a missing brand is reported before a missing id.
    return GetPaymentMethodsResult.StoredPaymentMethod(
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        expiryMonth = expiryMonth ?: throw Util.missingProperty("expiryMonth", "expiryMonth", reader),
        expiryYear = expiryYear ?: throw Util.missingProperty("expiryYear", "expiryYear", reader),
        holderName = holderName ?: throw Util.missingProperty("holderName", "holderName", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        lastFour = lastFour ?: throw Util.missingProperty("lastFour", "lastFour", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        supportedShopperInteractions = supportedShopperInteractions ?:
            throw Util.missingProperty("supportedShopperInteractions", "supportedShopperInteractions",
                reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetPaymentMethodsResult.StoredPaymentMethod?):
      Unit {
    // null cannot be written as a JSON null here; a caller that needs this must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("expiryMonth")
    stringAdapter.toJson(writer, value.expiryMonth)
    writer.name("expiryYear")
    stringAdapter.toJson(writer, value.expiryYear)
    writer.name("holderName")
    stringAdapter.toJson(writer, value.holderName)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("lastFour")
    stringAdapter.toJson(writer, value.lastFour)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("supportedShopperInteractions")
    listOfStringAdapter.toJson(writer, value.supportedShopperInteractions)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * 65 is 21 + 43 + 1, the length of the finished text.
   */
  override fun toString(): String = buildString(65) {
    append("GeneratedJsonAdapter(").append("GetPaymentMethodsResult.StoredPaymentMethod").append(')')
        }
}
