/*
 * Converts GetPaymentMethodsInput to and from a JSON object with four keys. fromJson reads each
 * key into a nullable local, skips unknown keys and records in an int bitmask whether "channel"
 * appeared. If it appeared, the data class constructor is called directly. Otherwise a cached
 * reflective constructor lets Kotlin apply the channel default. Required keys that are missing or
 * null raise Moshi errors. toJson always writes all four keys, passing the strings and the nested
 * amount to adapters obtained from the given Moshi.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class GetPaymentMethodsInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPaymentMethodsInput>() {
  /**
   * Each index in this list is the branch number in fromJson's when, so the order must match the
   * cases 0 to 3.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("merchantAccount", "countryCode", "amount", "channel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "merchantAccount")

  /**
   * Nested amount objects are read and written by whichever Amount adapter the given Moshi
   * supplies.
   */
  private val amountAdapter: JsonAdapter<Amount> = moshi.adapter(Amount::class.java, emptySet(),
      "amount")

  // Cached synthetic constructor that fills in default parameter values
  @Volatile
  private var constructorRef: Constructor<GetPaymentMethodsInput>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetPaymentMethodsInput").append(')')
  }

  override fun fromJson(reader: JsonReader): GetPaymentMethodsInput {
    var merchantAccount: String? = null
    var countryCode: String? = null
    var amount: Amount? = null
    var channel: String? = null
    // Bit 3 is cleared once "channel" has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> merchantAccount =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantAccount",
                "merchantAccount", reader)
        1 -> countryCode =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
                "countryCode", reader)
        2 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        3 -> {
          // An explicit JSON null for "channel" throws here; it does not fall back to the
          // "Android" default, which applies only when the key is absent.
          channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
              "channel", reader)
          // Bit 3 corresponds to the fourth constructor parameter, channel. A set bit in the mask
          // tells the synthetic constructor to use that parameter's default.
          mask0 = mask0 and (1 shl 3).inv()
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 (all bits set), clearing bit 3 (value 8) gives -9. This branch therefore
    // runs only when "channel" was read, and every argument can be passed directly without
    // reflection.
    if (mask0 == -9) {
      return GetPaymentMethodsInput(
          merchantAccount = merchantAccount ?: throw Util.missingProperty("merchantAccount",
              "merchantAccount", reader), countryCode = countryCode ?: throw Util.missingProperty(
            "countryCode", "countryCode", reader), amount = amount ?: throw Util.missingProperty(
            "amount", "amount", reader), channel = channel as String)
    }
    // "channel" was absent: let the synthetic constructor apply its default
    val localConstructor: Constructor<GetPaymentMethodsInput> = this.constructorRef
        ?: GetPaymentMethodsInput::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Amount::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // mask0 still has bit 3 set here, so the synthetic constructor ignores the null channel
    // argument and uses "Android" instead. The trailing null fills the default-constructor marker
    // parameter.
    return localConstructor.newInstance(
        merchantAccount ?: throw Util.missingProperty("merchantAccount", "merchantAccount", reader),
        countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        channel,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, getPaymentMethodsInput: GetPaymentMethodsInput?) {
    if (getPaymentMethodsInput == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("merchantAccount")
    stringAdapter.toJson(writer, getPaymentMethodsInput.merchantAccount)
    writer.name("countryCode")
    stringAdapter.toJson(writer, getPaymentMethodsInput.countryCode)
    writer.name("amount")
    amountAdapter.toJson(writer, getPaymentMethodsInput.amount)
    writer.name("channel")
    // channel is always written, even when it holds the default, so a round trip through fromJson
    // reaches the direct-constructor branch.
    stringAdapter.toJson(writer, getPaymentMethodsInput.channel)
    writer.endObject()
  }
}
