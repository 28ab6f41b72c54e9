/*
 * Converts a JSON object to GetPaymentMethodsResult.PaymentMethod and back with Moshi. fromJson
 * matches each key against the options table and hands its value to a list or string adapter taken
 * from the Moshi instance when the adapter is built. It creates the object only after the closing
 * brace is read and all four fields were seen. toJson writes the same four fields in a fixed order
 * and expects a non-null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPaymentMethodsResult_PaymentMethodJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPaymentMethodsResult.PaymentMethod>() {
  /**
   * The order of these names sets the indices that selectName returns, so the when branches in
   * fromJson must follow it: "brands" is 0 and "type" is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brands", "details", "name",
      "type")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "brands")

  private val listOfDetailAdapter: JsonAdapter<List<GetPaymentMethodsResult.PaymentMethod.Detail>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      GetPaymentMethodsResult.PaymentMethod.Detail::class.java), emptySet(), "details")

  /**
   * One string adapter serves both name and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): GetPaymentMethodsResult.PaymentMethod {
    var brands: List<String>? = null
    var details: List<GetPaymentMethodsResult.PaymentMethod.Detail>? = null
    var name: String? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key repeated in the input overwrites the earlier value, while an explicit JSON null
        // throws at once instead of leaving the field unset.
        0 -> brands = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands",
            "brands", reader)
        1 -> details = listOfDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
            "details", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped before its value;
          // extra keys are ignored, not rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Missing keys are checked only after endObject, so the whole object is read first; for
    // example {"brands":[],"details":[],"name":"x"} fails here on type.
    return GetPaymentMethodsResult.PaymentMethod(
        brands = brands ?: throw Util.missingProperty("brands", "brands", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetPaymentMethodsResult.PaymentMethod?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brands")
    listOfStringAdapter.toJson(writer, value.brands)
    writer.name("details")
    listOfDetailAdapter.toJson(writer, value.details)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * The capacity of 59 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 37 for the type name and 1 for ")".
   */
  override fun toString(): String = buildString(59) {
    append("GeneratedJsonAdapter(").append("GetPaymentMethodsResult.PaymentMethod").append(')') }
}
