/*
 * Converts Capabilities to and from a JSON object with nine string keys. fromJson matches each
 * name against a fixed option list, stores the value in the matching local and clears that key's
 * bit in a mask. Afterwards the mask decides whether the primary constructor or a reflectively
 * found default-argument constructor builds the object. toJson writes all nine keys in declaration
 * order through one shared nullable string adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model.stripe

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class CapabilitiesJsonAdapter(moshi: Moshi) : JsonAdapter<Capabilities>() {
  /**
   * The order of these names sets the index that selectName returns, and that index must match the
   * when branches and mask bits below. Reordering the names without changing those assigns values
   * to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bancontactPayments",
      "cardPayments", "epsPayments", "giropayPayments", "idealPayments", "p24Payments",
      "sepaDebitPayments", "sofortPayments", "transfers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "bancontactPayments")

  /**
   * Holds the default-argument constructor, looked up on the first read that misses a key.
   */
  @Volatile
  private var constructorRef: Constructor<Capabilities>? = null

  override fun fromJson(reader: JsonReader): Capabilities {
    var bancontactPayments: String? = null
    var cardPayments: String? = null
    var epsPayments: String? = null
    var giropayPayments: String? = null
    var idealPayments: String? = null
    var p24Payments: String? = null
    var sepaDebitPayments: String? = null
    var sofortPayments: String? = null
    var transfers: String? = null
    // The key at option index n owns bit 2^n, from 1 for bancontactPayments up to 256 for
    // transfers.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          bancontactPayments = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }

        1 -> {
          cardPayments = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }

        2 -> {
          epsPayments = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }

        3 -> {
          giropayPayments = nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }

        4 -> {
          idealPayments = nullableStringAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }

        5 -> {
          p24Payments = nullableStringAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }

        6 -> {
          sepaDebitPayments = nullableStringAdapter.fromJson(reader)
          mask = mask and (64.inv())
        }

        7 -> {
          sofortPayments = nullableStringAdapter.fromJson(reader)
          mask = mask and (128.inv())
        }

        8 -> {
          transfers = nullableStringAdapter.fromJson(reader)
          mask = mask and (256.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has its low nine bits clear, so this test holds only when every key appeared,
    // null values included.
    if (mask == 0xfffffe00.toInt()) {
      return Capabilities(
          bancontactPayments = bancontactPayments,
          cardPayments = cardPayments,
          epsPayments = epsPayments,
          giropayPayments = giropayPayments,
          idealPayments = idealPayments,
          p24Payments = p24Payments,
          sepaDebitPayments = sepaDebitPayments,
          sofortPayments = sofortPayments,
          transfers = transfers )
    }
    // For example, if only cardPayments and transfers are present the mask is 0xfffffefd. Its
    // seven still-set bits make this constructor use defaults for those parameters.
    var constructorRef: Constructor<Capabilities>? = this.constructorRef
    if (constructorRef == null) {
      constructorRef = Capabilities::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // Arguments follow declaration order, then the mask, then null for the trailing marker
    // parameter.
    return constructorRef!!.newInstance(
        bancontactPayments,
        cardPayments,
        epsPayments,
        giropayPayments,
        idealPayments,
        p24Payments,
        sepaDebitPayments,
        sofortPayments,
        transfers,
        mask,
        null
        )
  }

  /**
   * Null input throws, so callers wrap this adapter with nullSafe() to write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: Capabilities?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bancontactPayments")
    nullableStringAdapter.toJson(writer, value_.bancontactPayments)
    writer.name("cardPayments")
    nullableStringAdapter.toJson(writer, value_.cardPayments)
    writer.name("epsPayments")
    nullableStringAdapter.toJson(writer, value_.epsPayments)
    writer.name("giropayPayments")
    nullableStringAdapter.toJson(writer, value_.giropayPayments)
    writer.name("idealPayments")
    nullableStringAdapter.toJson(writer, value_.idealPayments)
    writer.name("p24Payments")
    nullableStringAdapter.toJson(writer, value_.p24Payments)
    writer.name("sepaDebitPayments")
    nullableStringAdapter.toJson(writer, value_.sepaDebitPayments)
    writer.name("sofortPayments")
    nullableStringAdapter.toJson(writer, value_.sofortPayments)
    writer.name("transfers")
    nullableStringAdapter.toJson(writer, value_.transfers)
    writer.endObject()
  }

  /**
   * The capacity 34 equals the length of the built text.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Capabilities").append(')')
      }
}
