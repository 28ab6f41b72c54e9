/*
 * Converts a JSON object with one required id to and from CheckoutPrepareBody.Product. Reading
 * clears mask bit 1 when id arrives. A complete mask constructs the object directly. A missing id
 * routes through a reflective default-argument constructor that is looked up once and kept in
 * constructorRef. Writing emits id only.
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
 * A [JsonAdapter] implementation for [CheckoutPrepareBody.Product].
 */
public class CheckoutPrepareBody_ProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckoutPrepareBody.Product>() {

  public override fun fromJson(reader: JsonReader): CheckoutPrepareBody.Product {
    reader.beginObject()
    var id: String? = null
    var _mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null id fails immediately rather than falling back to a default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          _mask = _mask and (1).inv()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means the sole bit was cleared, which guarantees that id is non-null here.
    if (_mask == -2) {
      return CheckoutPrepareBody.Product(
          id = id!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CheckoutPrepareBody.Product> =
          this.constructorRef
              ?: CheckoutPrepareBody.Product::class.java.getDeclaredConstructor(kotlin.String::class.java,
                  kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
              }
      // This point is reached only with the mask still -1, so the constructor substitutes id's
      // default.
      return localConstructor.newInstance(id, _mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: CheckoutPrepareBody.Product?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * 49 covers the 21-character prefix, the 27-character type name and the parenthesis.
   */
  public override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("CheckoutPrepareBody.Product").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "id")

  /**
   * Shared across calls and threads. Volatile publishes the cached constructor, and concurrent
   * first calls at worst look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<CheckoutPrepareBody.Product>? = null
}
