/*
 * Converts between JSON objects and Rounds values with Moshi. It reads only the "round" key, as a
 * nullable list of integers, and writes it back under the same key, skipping any other key on
 * input. A one-bit mask records whether that key appeared. If it did, the constructor is called
 * directly; otherwise a cached synthetic defaults constructor supplies the declared default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class RoundsJsonAdapter(moshi: Moshi) : JsonAdapter<Rounds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("round")

  /**
   * The type is built from List and the boxed Int, so Moshi returns an adapter that reads a JSON
   * array of numbers into a List<Int>. A JSON null yields null.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "round")

  @Volatile
  private var constructorRef: Constructor<Rounds>? = null

  override fun fromJson(reader: JsonReader): Rounds {
    var round: List<Int>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          round = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, which happens only when "round" was read, even with a
    // null value. For {} the mask stays -1 and the reflective branch runs, giving round its
    // default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Rounds(
          round = round
      )
    } else {
      // Looks up the constructor taking the single List parameter plus the int mask and marker
      // that Kotlin adds for default arguments. It is cached in constructorRef after the first
      // lookup.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Rounds> = constructorRef ?:
          Rounds::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          round,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Rounds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("round")
    nullableListOfIntAdapter.toJson(writer, value_.round)
    writer.endObject()
  }

  /**
   * 28 is 21 for the prefix, 6 for "Rounds" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Rounds").append(')')
      }
}
