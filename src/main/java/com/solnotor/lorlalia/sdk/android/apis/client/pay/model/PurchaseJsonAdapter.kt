/*
 * Converts Purchase to and from a JSON object, reading sixteen properties into local variables and
 * building the record once the object ends. Each property goes through an adapter obtained from
 * Moshi at construction, and one nullable String adapter serves all ten String? properties. An
 * absent images or description becomes an empty list or string, while an explicit JSON null for
 * either fails the read. Writing emits all sixteen names in one fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PurchaseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Purchase>() {
  /**
   * Positions fix the indexes matched in fromJson, for example status at 11 and images at 14, so
   * inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expiresOn", "id", "isPackage", "name",
      "nextInvoiceDate", "packageRate", "paymentMethod", "paymentMethodDetails", "productId", "purchasedOn",
      "recurring", "status", "totalUnits", "unitsLeft", "images", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "expiresOn")

  /**
   * javaObjectType selects the boxed Boolean, so JSON null is accepted for isPackage and recurring
   * instead of being rejected as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isPackage")

  private val nullablePackageRateAdapter: JsonAdapter<PackageRate?> = moshi.adapter(PackageRate::class.java,
      emptySet(), "packageRate")

  private val nullablePaymentMethodDetailsAdapter: JsonAdapter<PaymentMethodDetails?> =
      moshi.adapter(PaymentMethodDetails::class.java, emptySet(), "paymentMethodDetails")

  /**
   * Typed non-null, yet fromJson still guards its result with an elvis check, as it does for
   * stringAdapter.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "images")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")


  override fun fromJson(reader: JsonReader): Purchase {
    var expiresOn: String? = null
    var id: String? = null
    var isPackage: Boolean? = null
    var name: String? = null
    var nextInvoiceDate: String? = null
    var packageRate: PackageRate? = null
    var paymentMethod: String? = null
    var paymentMethodDetails: PaymentMethodDetails? = null
    var productId: String? = null
    var purchasedOn: String? = null
    var recurring: Boolean? = null
    var status: String? = null
    var totalUnits: String? = null
    var unitsLeft: String? = null
    // These start null so fromJson can tell an absent key apart until the defaults are applied
    // when building.
    var images: List<String>? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> expiresOn = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> isPackage = nullableBooleanAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        4 -> nextInvoiceDate = nullableStringAdapter.fromJson(reader)
        5 -> packageRate = nullablePackageRateAdapter.fromJson(reader)
        6 -> paymentMethod = nullableStringAdapter.fromJson(reader)
        7 -> paymentMethodDetails = nullablePaymentMethodDetailsAdapter.fromJson(reader)
        8 -> productId = nullableStringAdapter.fromJson(reader)
        9 -> purchasedOn = nullableStringAdapter.fromJson(reader)
        10 -> recurring = nullableBooleanAdapter.fromJson(reader)
        11 -> status = nullableStringAdapter.fromJson(reader)
        12 -> totalUnits = nullableStringAdapter.fromJson(reader)
        13 -> unitsLeft = nullableStringAdapter.fromJson(reader)
        // A present images key holding JSON null throws the exception from Util.unexpectedNull,
        // naming images as property and key; only an absent key falls back to an empty list.
        14 -> images = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
        15 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names are skipped with their values, so added fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties never seen stay null, so an empty object yields a Purchase with every nullable
    // field null, images empty and description empty.
    return Purchase(
        expiresOn = expiresOn,
        id = id,
        isPackage = isPackage,
        name = name,
        nextInvoiceDate = nextInvoiceDate,
        packageRate = packageRate,
        paymentMethod = paymentMethod,
        paymentMethodDetails = paymentMethodDetails,
        productId = productId,
        purchasedOn = purchasedOn,
        recurring = recurring,
        status = status,
        totalUnits = totalUnits,
        unitsLeft = unitsLeft,
        images = images ?: emptyList(),
        description = description ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value: Purchase?) {
    if (value == null) {
      // Only a non-null Purchase can be written, so a null element inside a containing list fails
      // here.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // For a null property, a JsonWriter that does not serialize nulls drops the name together with
    // the value.
    writer.beginObject()
    writer.name("expiresOn")
    nullableStringAdapter.toJson(writer, value.expiresOn)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("isPackage")
    nullableBooleanAdapter.toJson(writer, value.isPackage)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("nextInvoiceDate")
    nullableStringAdapter.toJson(writer, value.nextInvoiceDate)
    writer.name("packageRate")
    nullablePackageRateAdapter.toJson(writer, value.packageRate)
    writer.name("paymentMethod")
    nullableStringAdapter.toJson(writer, value.paymentMethod)
    writer.name("paymentMethodDetails")
    nullablePaymentMethodDetailsAdapter.toJson(writer, value.paymentMethodDetails)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("purchasedOn")
    nullableStringAdapter.toJson(writer, value.purchasedOn)
    writer.name("recurring")
    nullableBooleanAdapter.toJson(writer, value.recurring)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("totalUnits")
    nullableStringAdapter.toJson(writer, value.totalUnits)
    writer.name("unitsLeft")
    nullableStringAdapter.toJson(writer, value.unitsLeft)
    writer.name("images")
    // images and description are never null in a Purchase, so these two names always appear in
    // output.
    listOfStringAdapter.toJson(writer, value.images)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  /**
   * Capacity 30 is the exact text length: 21 for the prefix, 8 for Purchase and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Purchase").append(')')
  }
}
