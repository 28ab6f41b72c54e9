/*
 * Converts VodBookmarkRemovedModel to and from a JSON object with the keys vodId and removed,
 * passing each value to a nullable String or Boolean adapter taken from the given Moshi. While
 * reading, a bit mask records which keys appeared. If both appeared, the model is built directly;
 * otherwise the mask goes to a constructor found by reflection.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "UNUSED_ANONYMOUS_PARAMETER",
    "CanBeVal", "LocalVariableName", "PropertyName", "PrivatePropertyName", "ObjectPropertyName",
    "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION")
public class VodBookmarkRemovedModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VodBookmarkRemovedModel>() {
  /**
   * The position of each name is the index selectName returns, so this list must stay in step with
   * the when branches and mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vodId",
      "removed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "vodId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "removed")

  @Volatile
  private var constructorRef: Constructor<VodBookmarkRemovedModel>? = null

  public override fun fromJson(reader: JsonReader): VodBookmarkRemovedModel {
    var vodId: String? = null
    var removed: Boolean? = null
    // Starts with every bit set. Bit 0 is cleared when vodId is read and bit 1 when removed is
    // read, even if the JSON value is null.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          vodId = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x1.inv()
        }
        1 -> {
          removed = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x2.inv()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // Matches only when both low bits are cleared. For {"vodId":"a"} the mask is 0xfffffffe, so
    // the reflective branch runs with bit 1 still set.
    return if (_mask0 == 0xfffffffc.toInt()) {
      VodBookmarkRemovedModel(
          vodId = vodId,
          removed = removed
      )
    } else {
      // The trailing Int and marker parameters belong to Kotlin's synthetic default-argument
      // constructor, which uses the default for each parameter whose mask bit is still set.
      val localConstructor: Constructor<VodBookmarkRemovedModel> = this.constructorRef ?:
          VodBookmarkRemovedModel::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          vodId,
          removed,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VodBookmarkRemovedModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vodId")
    nullableStringAdapter.toJson(writer, value_.vodId)

    writer.name("removed")
    nullableBooleanAdapter.toJson(writer, value_.removed)

    writer.endObject()
  }

  /**
   * 45 is the exact length of the result: 21 characters of prefix, 23 of type name and 1 for the
   * closing bracket.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("VodBookmarkRemovedModel").append(')') }
}
