/*
 * Converts PaymentState to and from a JSON object with the keys "status" and "url", using one
 * shared nullable string adapter for both. Reading clears one bit in a mask for each key seen. The
 * final mask then selects either the primary constructor or the cached default-argument
 * constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class PaymentStateJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  @Volatile
  private var constructorRef: Constructor<PaymentState>? = null

  override fun fromJson(reader: JsonReader): PaymentState {
    var status: String? = null
    var url: String? = null
    // Bit 0 is status and bit 1 is url. A mask of 0xfffffffc means both were read, even if their
    // JSON values were null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }

        1 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      return PaymentState(
          status = status,
          url = url )
    }
    // The reflective lookup runs only while no constructor is cached. Concurrent first calls may
    // each look it up, and the volatile field makes the stored result visible to other threads.
    var constructorRef: Constructor<PaymentState>? = this.constructorRef
    if (constructorRef == null) {
      constructorRef = PaymentState::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    return constructorRef!!.newInstance(
        status,
        url,
        mask,
        null
        )
  }

  /**
   * Null input throws instead of writing JSON null, so callers that need nulls wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PaymentState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PaymentState").append(')')
      }
}
