/*
 * Converts VodCompletedModel to and from a JSON object with four string keys, all read and written
 * through one nullable String adapter. Reading walks the object once and clears a mask bit for
 * each known key it meets. Unknown keys are skipped together with their values. With all four keys
 * present, the data class is built directly. Otherwise the mask is passed to Kotlin's
 * default-argument constructor, found once by reflection and cached.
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
public class VodCompletedModelJsonAdapter(moshi: Moshi) : JsonAdapter<VodCompletedModel>() {
  /**
   * selectName returns 0 to 3 by position here, matching the when branches and bits 0x1 to 0x8, so
   * adding a key means updating all of these and the full mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vodId",
      "userBehaviour", "startedOnUtc", "completedOnUtc")

  /**
   * Shared by every field since all four are String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "vodId")

  /**
   * Volatile so a constructor stored by one thread is seen by others. A race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VodCompletedModel>? = null

  public override fun fromJson(reader: JsonReader): VodCompletedModel {
    var vodId: String? = null
    var userBehaviour: String? = null
    var startedOnUtc: String? = null
    var completedOnUtc: String? = null
    // -1 sets all 32 bits. Only the low four are ever cleared, one per key read, including keys
    // whose value is JSON null.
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
          userBehaviour = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x2.inv()
        }
        2 -> {
          startedOnUtc = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x4.inv()
        }
        3 -> {
          completedOnUtc = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x8.inv()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys appeared. {"vodId":"v","completedOnUtc":"c"} gives
    // 0xfffffff6, where bits 1 and 2 remain set, so userBehaviour and startedOnUtc take their
    // defaults.
    return if (_mask0 == 0xfffffff0.toInt()) {
      VodCompletedModel(
          vodId = vodId,
          userBehaviour = userBehaviour,
          startedOnUtc = startedOnUtc,
          completedOnUtc = completedOnUtc
      )
    } else {
      // The parameter types must match the synthetic constructor exactly: four Strings, the
      // primitive Int mask and the marker, which is passed as null.
      val localConstructor: Constructor<VodCompletedModel> = this.constructorRef ?:
          VodCompletedModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          vodId,
          userBehaviour,
          startedOnUtc,
          completedOnUtc,
          _mask0,
          null
      )
    }
  }

  /**
   * A null model is rejected instead of written. Nullable output requires the nullSafe wrapper.
   */
  public override fun toJson(writer: JsonWriter, value_: VodCompletedModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vodId")
    nullableStringAdapter.toJson(writer, value_.vodId)

    writer.name("userBehaviour")
    nullableStringAdapter.toJson(writer, value_.userBehaviour)

    writer.name("startedOnUtc")
    nullableStringAdapter.toJson(writer, value_.startedOnUtc)

    writer.name("completedOnUtc")
    nullableStringAdapter.toJson(writer, value_.completedOnUtc)

    writer.endObject()
  }

  /**
   * 39 is the exact length: 21 for the prefix, 17 for the type name and 1 for the bracket.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VodCompletedModel").append(')') }
}
