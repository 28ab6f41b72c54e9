/*
 * Maps CreateCreditCardPaymentAgreementEncrypted to and from a JSON object with keys "externalId"
 * and "encryptedCardDetails", both handled by one String adapter. fromJson follows the same mask
 * scheme as the other adapters here. toJson writes both keys every time, with the encrypted text
 * written as a plain string.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.accountReceivable

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class CreateCreditCardPaymentAgreementEncryptedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateCreditCardPaymentAgreementEncrypted>() {
  /**
   * selectName returns 0 for "externalId" and 1 for "encryptedCardDetails", matching mask bits 0x1
   * and 0x2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("externalId",
      "encryptedCardDetails")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "externalId")

  /**
   * Filled on the first fromJson call that misses a key, then reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<CreateCreditCardPaymentAgreementEncrypted>? = null

  /**
   * Capacity 63 equals 21 for the prefix, 41 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("CreateCreditCardPaymentAgreementEncrypted").append(')'
      ) }

  override fun fromJson(reader: JsonReader): CreateCreditCardPaymentAgreementEncrypted {
    var externalId: String? = null
    var encryptedCardDetails: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
              "externalId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // A null card value throws, and only a missing key falls back to the empty default.
          encryptedCardDetails = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("encryptedCardDetails", "encryptedCardDetails", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. If only externalId arrives, mask0 is 0xfffffffe,
    // and the defaults constructor fills encryptedCardDetails with "".
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CreateCreditCardPaymentAgreementEncrypted(
          externalId = externalId as String,
          encryptedCardDetails = encryptedCardDetails as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CreateCreditCardPaymentAgreementEncrypted> =
          this.constructorRef ?:
              CreateCreditCardPaymentAgreementEncrypted::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // With bit 1 still set, mask0 tells the constructor to ignore the null encryptedCardDetails
      // argument and use its default.
      localConstructor.newInstance(
          externalId,
          encryptedCardDetails,
          mask0,
          null)
    }
  }

  /**
   * Throws for a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: CreateCreditCardPaymentAgreementEncrypted?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("externalId")
    stringAdapter.toJson(writer, value.externalId)
    writer.name("encryptedCardDetails")
    stringAdapter.toJson(writer, value.encryptedCardDetails)
    writer.endObject()
  }
}
