/*
 * Converts SubscriptionContractSummary to and from a JSON object with the single key
 * subscriptionContractSummary, whose nested value is parsed by Moshi's adapter for
 * SubscriptionDetail. fromJson walks the object, skips unknown names and tracks in mask0 whether
 * the key was present. That mask selects either the direct constructor or a cached
 * default-argument constructor. toJson writes the key every time, with null for an absent detail.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SubscriptionContractSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionContractSummary>() {
  /**
   * Matching names through Options avoids comparing strings on each read; index 0 is the only case
   * fromJson handles apart from -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionContractSummary")

  /**
   * Any rules for the fields inside the nested object live in whatever adapter Moshi returns for
   * SubscriptionDetail, not in this class.
   */
  private val nullableSubscriptionDetailAdapter: JsonAdapter<SubscriptionDetail?> =
      moshi.adapter(SubscriptionDetail::class.java, emptySet(), "subscriptionContractSummary")

  @Volatile
  private var constructorRef: Constructor<SubscriptionContractSummary>? = null

  override fun fromJson(reader: JsonReader): SubscriptionContractSummary {
    var subscriptionContractSummary: SubscriptionDetail? = null
    // Only bit 0 is used; -1 means the key has not been read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscriptionContractSummary = nullableSubscriptionDetailAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue steps over a whole nested value, so an unknown key holding an object or
          // array does not break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the key was read, bit 0 is clear and the mask equals 0xfffffffe, so the data class
    // constructor can be called directly.
    return if (mask0 == 0xfffffffe.toInt()) {
      SubscriptionContractSummary(
          subscriptionContractSummary = subscriptionContractSummary
      )
    } else {
      // The lookup signature is the detail type, then the mask int, then the marker class; it must
      // match the constructor that applies the declared defaults.
      val localConstructor: Constructor<SubscriptionContractSummary> = this.constructorRef ?:
          SubscriptionContractSummary::class.java.getDeclaredConstructor(SubscriptionDetail::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          subscriptionContractSummary,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionContractSummary?) {
    // Writing a null summary object is refused here, while a null detail inside it is written as a
    // JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionContractSummary")
    nullableSubscriptionDetailAdapter.toJson(writer, value_.subscriptionContractSummary)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {append("GeneratedJsonAdapter(")
      .append("SubscriptionContractSummary").append(')') } 
}
