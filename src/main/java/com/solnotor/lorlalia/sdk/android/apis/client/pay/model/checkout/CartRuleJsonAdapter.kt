/*
 * Converts CartRule to and from a JSON object with the keys "method" and "futureUsageAvailable".
 * fromJson reads the keys in any order into locals and marks each one as seen in a bitmask. If
 * both keys were seen, it builds the object through the primary constructor. If either was
 * missing, it uses Kotlin's default-argument constructor, which is looked up once by reflection
 * and then cached. toJson always writes both keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class CartRuleJsonAdapter(moshi: Moshi) : JsonAdapter<CartRule>() {
  private val options: JsonReader.Options = JsonReader.Options.of("method", "futureUsageAvailable")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "method")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "futureUsageAvailable")

  @Volatile
  private var constructorRef: Constructor<CartRule>? = null

  override fun fromJson(reader: JsonReader): CartRule {
    var method: String? = null
    var futureUsageAvailable: Boolean? = null
    // Bit 0 stands for method and bit 1 for futureUsageAvailable, and a set bit means the key was
    // absent. A JSON null still clears its bit.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          method = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }

        1 -> {
          futureUsageAvailable = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }

        -1 -> {
          // Unknown keys are dropped along with their values, and a repeated known key overwrites
          // the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      return CartRule(
          method = method,
          futureUsageAvailable = futureUsageAvailable )
    }
    var constructorRef: Constructor<CartRule>? = this.constructorRef
    if (constructorRef == null) {
      constructorRef = CartRule::class.java.getDeclaredConstructor(String::class.java,
        java.lang.Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // Set mask bits tell this constructor to use defaults. For example, if only method is present
    // the mask is 0xfffffffe, so futureUsageAvailable takes its default.
    return constructorRef!!.newInstance(
        method,
        futureUsageAvailable,
        mask,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value_: CartRule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    nullableStringAdapter.toJson(writer, value_.method)
    writer.name("futureUsageAvailable")
    nullableBooleanAdapter.toJson(writer, value_.futureUsageAvailable)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("CartRule").append(')')
      }
}
