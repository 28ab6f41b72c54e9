/*
 * Converts a JSON object holding a single required id to and from CheckoutPrepareBody.GroupId.
 * fromJson tracks with a one-bit mask whether id appeared. A present id builds the object
 * directly. An absent id goes through a reflectively found default-argument constructor, which is
 * cached in constructorRef. toJson always writes the id key.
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
 * A [JsonAdapter] implementation for [CheckoutPrepareBody.GroupId].
 */
public class CheckoutPrepareBody_GroupIdJsonAdapter(moshi: Moshi) : JsonAdapter<CheckoutPrepareBody.GroupId>() {

  public override fun fromJson(reader: JsonReader): CheckoutPrepareBody.GroupId {
    reader.beginObject()
    var id: String? = null
    var _mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id is rejected here with a JsonDataException naming the key.
          // Only a missing key can lead to a default.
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
    // -1 with bit 1 cleared is -2, meaning id was read, so the non-null assertion holds.
    if (_mask == -2) {
      return CheckoutPrepareBody.GroupId(
          id = id!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CheckoutPrepareBody.GroupId> =
          this.constructorRef
              ?: CheckoutPrepareBody.GroupId::class.java.getDeclaredConstructor(
                  kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask passed here is -1, so bit 1 tells the constructor to use id's declared default.
      // The null argument fills the marker slot.
      return localConstructor.newInstance(id, _mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: CheckoutPrepareBody.GroupId?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * The capacity of 49 is 21 prefix characters, plus 27 for the type name, plus one parenthesis.
   */
  public override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("CheckoutPrepareBody.GroupId").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<CheckoutPrepareBody.GroupId>? = null
}
