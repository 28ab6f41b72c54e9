/*
 * Converts a customer-data JSON object to and from CheckoutPrepareBody.CustomerData with Moshi's
 * streaming reader and writer. fromJson matches each key against options, reads its value with the
 * shared nullable string adapter and clears that property's bit in a mask. The final mask decides
 * between the plain constructor and a cached reflective default-argument constructor. toJson
 * writes the three properties in a fixed order.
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
 * A [JsonAdapter] implementation for [CheckoutPrepareBody.CustomerData].
 */
public class CheckoutPrepareBody_CustomerDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckoutPrepareBody.CustomerData>() {

  public override fun fromJson(reader: JsonReader): CheckoutPrepareBody.CustomerData {
    reader.beginObject()
    var firstName: String? = null
    var lastName: String? = null
    var address: String? = null
    // All bits start set. Bits 1, 2 and 4 are cleared as firstName, lastName and address are read,
    // so a bit still set marks a property that was absent.
    var _mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (1).inv()
        }

        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (2).inv()
        }

        2 -> {
          address = nullableStringAdapter.fromJson(reader)
          _mask = _mask and (4).inv()
        }

        -1 -> {
          // Unknown keys (index -1) are skipped together with their values, so extra payload
          // fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys present gives -1 with bits 1, 2 and 4 cleared, which is -8.
    if (_mask == -8) {
      return CheckoutPrepareBody.CustomerData(
          firstName = firstName,
          lastName = lastName,
          address = address
      )
    } else {
      // When lastName is missing, the mask is -6 and bit 2 is still set. The synthetic constructor
      // applies declared defaults for the set bits.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CheckoutPrepareBody.CustomerData> =
          this.constructorRef
              ?: CheckoutPrepareBody.CustomerData::class.java.getDeclaredConstructor(
                  kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
                  kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
              }
      return localConstructor.newInstance(firstName, lastName, address, _mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: CheckoutPrepareBody.CustomerData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.endObject()
  }

  /**
   * The capacity of 54 is 21 prefix characters, plus 32 for the type name, plus the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(").append("CheckoutPrepareBody.CustomerData").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("firstName",
      "lastName",
      "address")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "firstName")

  /**
   * Volatile, so a constructor found on one thread is seen on others. A race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CheckoutPrepareBody.CustomerData>? = null
}
