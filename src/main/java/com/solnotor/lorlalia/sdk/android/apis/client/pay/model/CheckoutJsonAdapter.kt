/*
 * Converts Checkout to and from a JSON object with url, sessionId and connectedAccountId. url is
 * read and written through a nullable String adapter, so a JSON null url is accepted. The other
 * two fields use a non-null adapter that throws on null. fromJson records the fields it saw in a
 * bit mask and uses it to choose between the ordinary constructor and a reflective one whose
 * lookup is cached in constructorRef.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class CheckoutJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Checkout>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("url", "sessionId", "connectedAccountId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  @Volatile
  private var constructorRef: Constructor<Checkout>? = null

  public override fun fromJson(reader: JsonReader): Checkout {
    var url: String? = null
    var sessionId: String? = null
    var connectedAccountId: String? = null
    // Each property read clears its bit; any bit left set means that property keeps its default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A null here still clears bit 1, so an explicit null url counts as present.
          url = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          sessionId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "sessionId", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          connectedAccountId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectedAccountId",
              "connectedAccountId", reader)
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
    // With only sessionId and connectedAccountId present, bits 2 and 4 are cleared, giving -7
    // rather than -8, so the reflective path handles the missing url.
    if (mask0 == -8) {
      return Checkout(
          url = url,
          sessionId = sessionId as String,
          connectedAccountId = connectedAccountId as String
      )
    }
    // Some properties are missing: use the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<Checkout> = this.constructorRef
        ?: Checkout::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(url, sessionId, connectedAccountId, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Checkout?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    // A null url is passed to the writer as a JSON null; whether the pair is emitted depends on
    // the writer's serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value.url)
    writer.name("sessionId")
    this.stringAdapter.toJson(writer, value.sessionId)
    writer.name("connectedAccountId")
    this.stringAdapter.toJson(writer, value.connectedAccountId)
    writer.endObject()
  }

  /**
   * 30 is 21 for the prefix, plus 8 for the type name, plus 1.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Checkout").append(')') }
}
