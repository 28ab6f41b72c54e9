/*
 * Converts MakePaymentInput to and from a JSON object for Moshi. Reading walks the object's names,
 * stores each known value in a local variable, skips unknown names, and then builds the instance.
 * A bit mask records whether enableRecurring was present, so that its default of true can apply
 * when it is not. When the default is needed, a reflective constructor is looked up once and
 * cached in a volatile field shared across calls. Writing always emits all six names in a fixed
 * order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class MakePaymentInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MakePaymentInput>() {
  /**
   * The order of this list fixes the index matched in fromJson, from 0 for amount to 5 for
   * enableRecurring.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "reference",
      "paymentMethod", "returnUrl", "merchantAccount", "enableRecurring")

  private val amountAdapter: JsonAdapter<Amount> = moshi.adapter(Amount::class.java, emptySet(),
      "amount")

  /**
   * One String adapter serves reference, returnUrl and merchantAccount.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  private val paymentAdapter: JsonAdapter<MakePaymentInput.Payment> =
      moshi.adapter(MakePaymentInput.Payment::class.java, emptySet(), "paymentMethod")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enableRecurring")

  /**
   * Cached on first use. If two threads race, each repeats the lookup and both store the same
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MakePaymentInput>? = null

  override fun fromJson(reader: JsonReader): MakePaymentInput {
    var amount: Amount? = null
    var reference: String? = null
    var paymentMethod: MakePaymentInput.Payment? = null
    var returnUrl: String? = null
    var merchantAccount: String? = null
    // This false is only a placeholder; when the name is absent, the constructor's default is used
    // instead.
    var enableRecurring: Boolean? = false
    // All bits set means every defaultable parameter takes its default. Bit 5 (0x20) belongs to
    // enableRecurring, the sixth parameter.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any required field fails here at once, instead of at construction.
        0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        1 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        2 -> paymentMethod = paymentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
        3 -> returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnUrl",
            "returnUrl", reader)
        4 -> merchantAccount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantAccount", "merchantAccount", reader)
        5 -> {
          enableRecurring = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableRecurring", "enableRecurring", reader)
          // Clear the bit: the value was read, so the default is not needed
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted parameters were read, so the primary constructor can be called directly.
    val result = if (mask0 == 0xffffffdf.toInt()) MakePaymentInput(
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        reference ?: throw Util.missingProperty("reference", "reference", reader),
        paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
        returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
        merchantAccount ?: throw Util.missingProperty("merchantAccount", "merchantAccount", reader),
        enableRecurring!!
    ) else {
      // Reached when enableRecurring was absent. mask0 is then still -1, not -33 (0xffffffdf), so
      // bit 5 stays set and the mask-taking constructor fills in true.
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The signature is the six properties plus an Int mask and a marker type, the form Kotlin
        // uses for constructors with default arguments.
        localConstructor = MakePaymentInput::class.java.getDeclaredConstructor(
            Amount::class.java, String::class.java, MakePaymentInput.Payment::class.java,
            String::class.java, String::class.java, Boolean::class.java, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // A required field still missing here throws a missing-property error naming its JSON key.
      // The final null fills the marker slot.
      localConstructor!!.newInstance(amount ?: throw Util.missingProperty("amount", "amount", reader),
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
          returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
          merchantAccount ?: throw Util.missingProperty("merchantAccount", "merchantAccount", reader), enableRecurring!!,
          mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: MakePaymentInput?) {
    if (value == null) {
      // Only non-null values are accepted; wrapping with nullSafe() handles null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value.amount)
    writer.name("reference")
    stringAdapter.toJson(writer, value.reference)
    writer.name("paymentMethod")
    paymentAdapter.toJson(writer, value.paymentMethod)
    writer.name("returnUrl")
    stringAdapter.toJson(writer, value.returnUrl)
    writer.name("merchantAccount")
    stringAdapter.toJson(writer, value.merchantAccount)
    writer.name("enableRecurring")
    // enableRecurring is written even when it holds its default value.
    booleanAdapter.toJson(writer, value.enableRecurring)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MakePaymentInput").append(')') }
}
