/*
 * Converts the prepare-result JSON object to and from CheckoutPrepare, with three optional string
 * properties: ref, paymentId and connectedAccountId. fromJson records each key seen by clearing a
 * mask bit. A full mask uses the primary constructor, while a partial one uses a cached reflective
 * default-argument constructor. toJson always emits the three keys in the same order, using one
 * nullable string adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * A [JsonAdapter] implementation for [CheckoutPrepare].
 */
public class CheckoutPrepareJsonAdapter(moshi: Moshi) : JsonAdapter<CheckoutPrepare>() {

  public override fun fromJson(reader: JsonReader): CheckoutPrepare {
    reader.beginObject()
    var ref: String? = null
    var paymentId: String? = null
    var connectedAccountId: String? = null
    // Bits 1, 2 and 4 stand for ref, paymentId and connectedAccountId. A set bit at the end means
    // the key never appeared.
    var _mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ref = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (1).inv()
        }

        1 -> {
          // A JSON null is accepted and stored as null. It still clears the bit, so a null sent
          // explicitly does not fall back to a default.
          paymentId = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (2).inv()
        }

        2 -> {
          connectedAccountId = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (4).inv()
        }

        -1 -> {
          // Keys outside options are discarded along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 cleared. An empty object leaves the mask at -1 and takes the
    // reflective path with all three defaults.
    if (_mask == -8) {
      return CheckoutPrepare(
          ref = ref,
          paymentId = paymentId,
          connectedAccountId = connectedAccountId
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CheckoutPrepare> =
          this.constructorRef ?: CheckoutPrepare::class.java.getDeclaredConstructor(
              kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
              kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // If only ref arrived, the mask is -2 and the other two properties are defaulted. The
      // trailing null is the marker argument.
      return localConstructor.newInstance(ref, paymentId, connectedAccountId, _mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: CheckoutPrepare?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ref")
    nullableStringAdapter.toJson(writer, value.ref)
    writer.name("paymentId")
    nullableStringAdapter.toJson(writer, value.paymentId)
    writer.name("connectedAccountId")
    nullableStringAdapter.toJson(writer, value.connectedAccountId)
    writer.endObject()
  }

  /**
   * 37 is the prefix's 21 characters, plus 15 for the type name, plus one.
   */
  public override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("CheckoutPrepare").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("ref",
      "paymentId", "connectedAccountId")

  /**
   * This single instance handles all three properties. The name argument is given only for the
   * adapter lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "ref")

  @Volatile
  private var constructorRef: Constructor<CheckoutPrepare>? = null
}
