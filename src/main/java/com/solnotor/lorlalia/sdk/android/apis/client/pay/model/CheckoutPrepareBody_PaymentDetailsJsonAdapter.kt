/*
 * Converts a payment-details JSON object to and from CheckoutPrepareBody.PaymentDetails. fromJson
 * reads seven known keys through three delegate adapters and clears one mask bit per key seen.
 * mode must never be null, while the others may be. A complete mask builds the object directly.
 * Otherwise a reflective default-argument constructor, cached in constructorRef, fills in the
 * missing properties. toJson emits all seven keys in declaration order.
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
 * A [JsonAdapter] implementation for [CheckoutPrepareBody.PaymentDetails].
 */
public class CheckoutPrepareBody_PaymentDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckoutPrepareBody.PaymentDetails>() {

  public override fun fromJson(reader: JsonReader): CheckoutPrepareBody.PaymentDetails {
    reader.beginObject()
    var method: String? = null
    var paymentMethodId: String? = null
    var linkType: String? = null
    var currency: String? = null
    var notes: String? = null
    var futureUsage: Boolean? = null
    var mode: String? = null
    // The bits from 1 up to 64 follow options order: method, paymentMethodId, linkType, currency,
    // notes, futureUsage and mode.
    var _mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          method = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (1).inv()
        }

        1 -> {
          paymentMethodId = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (2).inv()
        }

        2 -> {
          linkType = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (4).inv()
        }

        3 -> {
          currency = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (8).inv()
        }

        4 -> {
          notes = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (16).inv()
        }

        5 -> {
          // The boxed Boolean adapter keeps a JSON null as null instead of forcing false.
          futureUsage = nullableBooleanAdapter.fromJson(reader)
          _mask = _mask and (32).inv()
        }

        6 -> {
          // Unlike the other keys, mode rejects an explicit null. A missing mode is left to its
          // declared default.
          mode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("mode", "mode", reader)
          _mask = _mask and (64).inv()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seven cleared bits turn -1 into -128, because 127 is the sum of bits 1 through 64. Only then
    // are all arguments explicit.
    if (_mask == -128) {
      return CheckoutPrepareBody.PaymentDetails(
          method = method,
          paymentMethodId = paymentMethodId,
          linkType = linkType,
          currency = currency,
          notes = notes,
          futureUsage = futureUsage,
          mode = mode!!
      )
    } else {
      // The parameter list must match the synthetic constructor exactly: seven properties, with
      // the Boolean as the object type to fit the nullable futureUsage, then the int mask and the
      // marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CheckoutPrepareBody.PaymentDetails> =
          this.constructorRef
              ?: CheckoutPrepareBody.PaymentDetails::class.java.getDeclaredConstructor(
                  kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
                  kotlin.String::class.java, kotlin.String::class.java,
                  Boolean::class.javaObjectType, kotlin.String::class.java,
                  kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // If only notes and futureUsage are absent, the mask is -1 with bits 1, 2, 4, 8 and 64
      // cleared, which is -80. Bits 16 and 32 stay set, so those two properties take their
      // defaults.
      return localConstructor.newInstance(method, paymentMethodId, linkType, currency, notes,
          futureUsage, mode, _mask, null)
    }
  }

  /**
   * A null value is refused; callers need nullSafe() to write one.
   */
  public override fun toJson(writer: JsonWriter, value: CheckoutPrepareBody.PaymentDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    nullableStringAdapter.toJson(writer, value.method)
    writer.name("paymentMethodId")
    nullableStringAdapter.toJson(writer, value.paymentMethodId)
    writer.name("linkType")
    nullableStringAdapter.toJson(writer, value.linkType)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value.notes)
    writer.name("futureUsage")
    nullableBooleanAdapter.toJson(writer, value.futureUsage)
    writer.name("mode")
    stringAdapter.toJson(writer, value.mode)
    writer.endObject()
  }

  /**
   * 56 is 21 prefix characters, plus 34 for the type name, plus one.
   */
  public override fun toString(): String = buildString(56) { append("GeneratedJsonAdapter(").append("CheckoutPrepareBody.PaymentDetails").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("method",
      "paymentMethodId", "linkType", "currency", "notes", "futureUsage", "mode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "method")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "futureUsage")

  /**
   * This non-null adapter is separate from the nullable ones so that mode is both read and written
   * as a required string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "mode")

  @Volatile
  private var constructorRef: Constructor<CheckoutPrepareBody.PaymentDetails>? = null
}
