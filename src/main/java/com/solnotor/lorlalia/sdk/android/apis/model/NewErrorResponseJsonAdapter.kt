/*
 * Converts NewErrorResponse to and from JSON with Moshi while keeping the constructor's default
 * values. fromJson records in a bit mask which keys were read, then either calls the constructor
 * directly or, when a key was missing, calls the Kotlin defaults constructor by reflection, cached
 * in constructorRef.
 */
package com.solnotor.lorlalia.sdk.android.apis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class NewErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NewErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field", "errorMessage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "field")

  /**
   * Volatile so a constructor looked up on one thread is seen by the others; two threads racing
   * may each look it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<NewErrorResponse>? = null

  override fun fromJson(reader: JsonReader): NewErrorResponse {
    var field: String? = null
    var errorMessage: String? = null
    // -1 sets every bit; bit 0 stands for field and bit 1 for errorMessage, and a set bit means
    // the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          field = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: only field present gives -1 and ~1 = 0xfffffffe with bit 1 still set, so the else
    // branch takes errorMessage from its default; both present gives 0xfffffffc.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NewErrorResponse(
          field = field,
          errorMessage = errorMessage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NewErrorResponse> = this.constructorRef ?:
          NewErrorResponse::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java
      ).also { this.constructorRef = it }
      // The mask goes straight to the defaults constructor, and the trailing null fills its marker
      // parameter.
      return localConstructor.newInstance(
          field,
          errorMessage,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NewErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    nullableStringAdapter.toJson(writer, value.field)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NewErrorResponse").append(')') }
}
