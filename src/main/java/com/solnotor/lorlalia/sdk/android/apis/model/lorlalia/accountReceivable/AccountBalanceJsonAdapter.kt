/*
 * Converts AccountBalance to and from a JSON object whose only key is "result". fromJson reads the
 * object key by key and records in a bitmask which constructor parameters it saw. It then calls
 * either the plain constructor or a cached reflective defaults constructor. toJson always writes
 * the key, even when the balance is 0.0.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.accountReceivable

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class AccountBalanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountBalance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "balance")

  @Volatile
  private var constructorRef: Constructor<AccountBalance>? = null

  /**
   * Capacity 36 is the exact length of "GeneratedJsonAdapter(AccountBalance)": 21 + 14 + 1
   * characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AccountBalance").append(')') }

  override fun fromJson(reader: JsonReader): AccountBalance {
    var balance: Double = 0.0
    // Starts with every bit set, and bit 0 is cleared once "result" is read, so a set bit means
    // that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "result" throws rather than falling back to 0.0, and a repeated key
          // simply overwrites the earlier value.
          balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "result",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared. For "{}", mask0 stays -1, so the reflective path passes
    // bit 0 set and the class default 0.0 applies.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AccountBalance(
          balance = balance
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AccountBalance> = this.constructorRef ?:
          AccountBalance::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter named by Util.DEFAULT_CONSTRUCTOR_MARKER in
      // the lookup above.
      localConstructor.newInstance(
          balance,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AccountBalance?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    doubleAdapter.toJson(writer, value.balance)
    writer.endObject()
  }
}
