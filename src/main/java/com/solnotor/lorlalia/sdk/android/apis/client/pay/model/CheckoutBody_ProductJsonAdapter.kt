/*
 * Converts CheckoutBody.Product to and from a JSON object holding one string, id. fromJson skips
 * unknown names, rejects an explicit null id and clears bit 1 of a mask when id is read. The mask
 * then picks the ordinary constructor or a reflective one, cached in constructorRef, that receives
 * the mask.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class CheckoutBody_ProductJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckoutBody.Product>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<CheckoutBody.Product>? = null

  public override fun fromJson(reader: JsonReader): CheckoutBody.Product {
    var id: String? = null
    // Each property read clears its bit; any bit left set means that property keeps its default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with only bit 1 cleared; an object with no id, such as {}, leaves -1 and takes the
    // reflective path.
    if (mask0 == -2) {
      return CheckoutBody.Product(
          id = id as String
      )
    }
    // Some properties are missing: use the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<CheckoutBody.Product> = this.constructorRef
        ?: CheckoutBody.Product::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The trailing null fills the marker parameter that sets this constructor's signature apart
    // from the ordinary one.
    return localConstructor.newInstance(id, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: CheckoutBody.Product?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * 42 is 21 for the prefix, plus 20 for the type name, plus 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CheckoutBody.Product").append(')') }
}
