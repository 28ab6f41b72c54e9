/*
 * Converts PersonSubscriptionsItem to and from a JSON object with one key per property, using
 * Moshi adapters for the ProductId, ProductItem and String values. fromJson reads keys in any
 * order, skips unknown ones, and records in a bitmask which of the 14 properties appeared. When
 * all 14 appeared it calls the normal constructor. Otherwise it calls the Kotlin default-arguments
 * constructor, found by reflection and cached. toJson writes all 14 names in a fixed order, and
 * the key order in options must match the numbered branches of fromJson.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductItem
import java.lang.reflect.Constructor

class PersonSubscriptionsItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonSubscriptionsItem>() {
  @Volatile
  private var constructorRef: Constructor<PersonSubscriptionsItem>? = null

  /**
   * selectName returns a key's index in this list, so branch 0 is subscriptionId and branch 13 is
   * windowOfOpportunity. Reordering these names without renumbering the branches would put values
   * into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId", "product",
      "bindingEndDate", "startDate", "endDate", "billedUntilDate", "personId",
      "paymentAgreementKey", "changeRestrictionEnabled", "freeDays", "price", "state", "subState",
      "windowOfOpportunity")

  /**
   * One adapter per value type serves every property of that type; the name argument is only the
   * first property that uses it.
   */
  private val nullableProductIdAdapter: JsonAdapter<ProductId?> =
      moshi.adapter<ProductId?>(ProductId::class.java, emptySet(), "subscriptionId")

  private val nullableProductItemAdapter: JsonAdapter<ProductItem?> =
      moshi.adapter<ProductItem?>(ProductItem::class.java, emptySet(), "product")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "bindingEndDate")

  override fun fromJson(reader: JsonReader): PersonSubscriptionsItem? {
    reader.beginObject()
    // Each bit still set marks a property that was absent and takes its default.
    var mask0 = -1
    // Every local starts as null, the same value as each property's default. A missing key and an
    // explicit JSON null therefore give the same value, even though only the missing key leaves
    // its bit set.
    var subscriptionId: ProductId? = null
    var product: ProductItem? = null
    var bindingEndDate: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var billedUntilDate: String? = null
    var personId: ProductId? = null
    var paymentAgreementKey: ProductId? = null
    var changeRestrictionEnabled: String? = null
    var freeDays: String? = null
    var price: String? = null
    var state: String? = null
    var subState: String? = null
    var windowOfOpportunity: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscriptionId = nullableProductIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          product = nullableProductItemAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          bindingEndDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          billedUntilDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          personId = nullableProductIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          paymentAgreementKey = nullableProductIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          changeRestrictionEnabled = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          freeDays = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          price = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          subState = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          windowOfOpportunity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value after an unknown name is consumed, nested objects or arrays included,
          // so the next hasNext call sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all 14 low bits from -1 gives -16384, so this branch runs only when every key
    // appeared. For example, JSON holding only state and price clears bits 11 and 10, leaving
    // mask0 = -3073, and control goes to the reflective path below.
    if (mask0 == -16384) {
      return PersonSubscriptionsItem(
          subscriptionId = subscriptionId,
          product = product,
          bindingEndDate = bindingEndDate,
          startDate = startDate,
          endDate = endDate,
          billedUntilDate = billedUntilDate,
          personId = personId,
          paymentAgreementKey = paymentAgreementKey,
          changeRestrictionEnabled = changeRestrictionEnabled,
          freeDays = freeDays,
          price = price,
          state = state,
          subState = subState,
          windowOfOpportunity = windowOfOpportunity
      )
    }
    // Some properties were absent: use the synthetic constructor that fills in defaults.
    val localConstructor: Constructor<PersonSubscriptionsItem> = this.constructorRef
        ?: PersonSubscriptionsItem::class.java.getDeclaredConstructor(ProductId::class.java,
            ProductItem::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, ProductId::class.java, ProductId::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The lookup's parameter types must list the properties in declaration order, followed by Int
    // and the marker, so adding a property to the class means changing both the lookup and this
    // argument list. Bits still set in mask0 make the constructor use declared defaults for those
    // slots, and the final null fills the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        subscriptionId,
        product,
        bindingEndDate,
        startDate,
        endDate,
        billedUntilDate,
        personId,
        paymentAgreementKey,
        changeRestrictionEnabled,
        freeDays,
        price,
        state,
        subState,
        windowOfOpportunity,
        mask0,
        null
    )
  }

  /**
   * A null item is rejected rather than written. Each property is handed to the writer null or
   * not, in options order, and the writer's own null setting decides whether null-valued names
   * appear in the output.
   */
  override fun toJson(writer: JsonWriter, value_: PersonSubscriptionsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionId")
    nullableProductIdAdapter.toJson(writer, value_.subscriptionId)
    writer.name("product")
    nullableProductItemAdapter.toJson(writer, value_.product)
    writer.name("bindingEndDate")
    nullableStringAdapter.toJson(writer, value_.bindingEndDate)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("billedUntilDate")
    nullableStringAdapter.toJson(writer, value_.billedUntilDate)
    writer.name("personId")
    nullableProductIdAdapter.toJson(writer, value_.personId)
    writer.name("paymentAgreementKey")
    nullableProductIdAdapter.toJson(writer, value_.paymentAgreementKey)
    writer.name("changeRestrictionEnabled")
    nullableStringAdapter.toJson(writer, value_.changeRestrictionEnabled)
    writer.name("freeDays")
    nullableStringAdapter.toJson(writer, value_.freeDays)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("subState")
    nullableStringAdapter.toJson(writer, value_.subState)
    writer.name("windowOfOpportunity")
    nullableStringAdapter.toJson(writer, value_.windowOfOpportunity)
    writer.endObject()
  }

  /**
   * Capacity 45 is the exact length: 21 characters for "GeneratedJsonAdapter(", 23 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PersonSubscriptionsItem").append(')')
  }
}
