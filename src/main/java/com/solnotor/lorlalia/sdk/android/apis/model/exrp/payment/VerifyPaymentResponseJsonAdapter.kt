/*
 * Decodes and encodes VerifyPaymentResponse. fromJson collects each field into a local and tracks
 * the one defaulted parameter in a bitmask. It then picks either the plain constructor or Kotlin's
 * default-filling synthetic constructor, depending on whether "additionalData" appeared. The
 * reflective lookup of that constructor is cached in constructorRef and reused.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VerifyPaymentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerifyPaymentResponse>() {
  /**
   * Volatile so that a constructor found by one thread is seen by others; concurrent first calls
   * may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VerifyPaymentResponse>? = null

  private val options: Options = Options.of("authResponse", "resultCode", "merchantReference",
      "pspReference", "paymentMethod", "additionalData")

  /**
   * One instance serves both authResponse and resultCode, although it was requested under the
   * first name only.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authResponse")

  /**
   * Serves merchantReference, pspReference and paymentMethod, all of which reject JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "merchantReference")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "additionalData")

  override fun fromJson(reader: JsonReader): VerifyPaymentResponse {
    // All bits start set, meaning every defaultable parameter is still to be defaulted; bit 0x20
    // is the sixth parameter, additionalData.
    var mask0 = -1
    var authResponse: String? = null
    var resultCode: String? = null
    var merchantReference: String? = null
    var pspReference: String? = null
    var paymentMethod: String? = null
    var additionalData: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // These two accept null and absence alike, leaving the local null in both cases.
        0 -> authResponse = nullableStringAdapter.fromJson(reader)
        1 -> resultCode = nullableStringAdapter.fromJson(reader)
        2 -> merchantReference = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("merchantReference", "merchantReference", reader)
        3 -> pspReference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pspReference",
            "pspReference", reader)
        4 -> paymentMethod = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
        5 -> {
          // The bit is cleared even when the JSON value is null, so an explicit null takes the
          // direct-constructor path with the same null result.
          additionalData = nullableMapOfStringStringAdapter.fromJson(reader)
          // Clear the bit of the defaulted additionalData parameter
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 0x20 cleared is -33, so this holds exactly when additionalData was present in
    // the input.
    if (mask0 == -33) {
      // Every parameter with a default was read, call the constructor directly
      return VerifyPaymentResponse(
          authResponse = authResponse,
          resultCode = resultCode,
          merchantReference = merchantReference ?:
              throw Util.missingProperty("merchantReference", "merchantReference", reader),
          pspReference = pspReference ?: throw Util.missingProperty("pspReference", "pspReference",
              reader),
          paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
              "paymentMethod", reader),
          additionalData = additionalData
      )
    }
    // Otherwise use the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<VerifyPaymentResponse> = this.constructorRef
        ?: VerifyPaymentResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments are the six fields, the mask and a null marker. With mask -1, bit 0x20 is set, so
    // additionalData receives its default of null. Missing required fields still throw before the
    // call.
    return localConstructor.newInstance(
        authResponse,
        resultCode,
        merchantReference ?: throw Util.missingProperty("merchantReference", "merchantReference",
            reader),
        pspReference ?: throw Util.missingProperty("pspReference", "pspReference", reader),
        paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
        additionalData,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: VerifyPaymentResponse?) {
    // As in the other adapters, a null object cannot be written without nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written in a fixed order; whether null-valued keys appear in the output depends
    // on the writer's serializeNulls setting.
    writer.name("authResponse")
    nullableStringAdapter.toJson(writer, value.authResponse)
    writer.name("resultCode")
    nullableStringAdapter.toJson(writer, value.resultCode)
    writer.name("merchantReference")
    stringAdapter.toJson(writer, value.merchantReference)
    writer.name("pspReference")
    stringAdapter.toJson(writer, value.pspReference)
    writer.name("paymentMethod")
    stringAdapter.toJson(writer, value.paymentMethod)
    writer.name("additionalData")
    nullableMapOfStringStringAdapter.toJson(writer, value.additionalData)
    writer.endObject()
  }

  /**
   * Capacity 43 is 21 for the prefix, 21 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VerifyPaymentResponse").append(')') }
}
