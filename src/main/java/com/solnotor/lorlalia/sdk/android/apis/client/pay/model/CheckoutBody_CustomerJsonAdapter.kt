/*
 * Converts CheckoutBody.Customer to and from a JSON object with the string fields name, email and
 * phone. fromJson matches each name by its index in options and reads it with one shared String
 * adapter. It records the fields it saw in a bit mask, which then picks the ordinary constructor
 * or a reflective one whose lookup is cached in constructorRef.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class CheckoutBody_CustomerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckoutBody.Customer>() {
  /**
   * selectName returns the position in this list, so branches 0, 1 and 2 in fromJson must stay
   * name, email and phone in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "phone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Volatile so a constructor found on one thread is visible to others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CheckoutBody.Customer>? = null

  public override fun fromJson(reader: JsonReader): CheckoutBody.Customer {
    var name: String? = null
    var email: String? = null
    var phone: String? = null
    // Each property read clears its bit; any bit left set means that property keeps its default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null throws here, but an absent name only leaves its bit set.
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          email = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
              "email", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          phone = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
              "phone", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 cleared, so all three fields were read; with phone absent the
    // mask ends at -4 and the reflective path runs.
    if (mask0 == -8) {
      return CheckoutBody.Customer(
          name = name as String,
          email = email as String,
          phone = phone as String
      )
    }
    // Some properties are missing: use the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<CheckoutBody.Customer> = this.constructorRef
        ?: CheckoutBody.Customer::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(name, email, phone, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: CheckoutBody.Customer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("email")
    this.stringAdapter.toJson(writer, value.email)
    writer.name("phone")
    this.stringAdapter.toJson(writer, value.phone)
    writer.endObject()
  }

  /**
   * 43 is the exact length: 21 characters for the prefix, 21 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CheckoutBody.Customer").append(')') }
}
