/*
 * Turns a JSON object into StepModel and back, keeping both fields non-null. fromJson reads keys
 * into locals, rejects a JSON null for either, and records in the bit mask mask0 which keys were
 * seen. If both were seen it calls the constructor directly; otherwise it reflectively calls
 * StepModel's defaults constructor so Kotlin fills the missing fields from their declared
 * defaults. That constructor is looked up on first need and cached in constructorRef.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StepModelJsonAdapter(moshi: Moshi) : JsonAdapter<StepModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("position", "properties")

  @Volatile
  private var constructorRef: Constructor<StepModel>? = null

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "position")

  private val listOfPropertyModelAdapter: JsonAdapter<List<PropertyModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PropertyModel::class.java),
      emptySet(), "properties")

  override fun fromJson(reader: JsonReader): StepModel {
    var position: Int? = 0
    var properties: List<PropertyModel>? = null
    // Bit 0 is for position and bit 1 for properties; a set bit means the value is still missing
    // and its default applies, so every bit starts set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          position = intAdapter.fromJson(reader)
          if (position == null) {
            throw Util.unexpectedNull("position", "position", reader)
          }
          // Worked case: with only position present, mask0 becomes 0xfffffffe, which is not
          // 0xfffffffc, so the defaults path runs and properties becomes an empty list.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          properties = listOfPropertyModelAdapter.fromJson(reader)
          if (properties == null) {
            throw Util.unexpectedNull("properties", "properties", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      return StepModel(
          position = position!!,
          properties = properties!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<StepModel> = this.constructorRef ?:
        StepModel::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType,
        List::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
         this.constructorRef = it }
    // mask0 tells the constructor to ignore each argument whose bit is set, such as the
    // placeholder 0 in position when that key was absent, and null fills the trailing marker
    // parameter.
    return localConstructor.newInstance(
        position,
        properties,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, model: StepModel?) {
    if (model == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("position")
    intAdapter.toJson(writer, model.position)
    writer.name("properties")
    listOfPropertyModelAdapter.toJson(writer, model.properties)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("StepModel").append(')')
  }
}
