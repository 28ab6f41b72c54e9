/*
 * Converts VodBookmarkedModel to and from a JSON object with the string keys vodId, channelId and
 * bookmarkedOnUtc. All three values go through one nullable String adapter. A three-bit mask
 * records which keys were read. With all three present, the primary constructor is called.
 * Otherwise a cached reflective constructor receives the mask and fills in defaults.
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
public class VodBookmarkedModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VodBookmarkedModel>() {
  /**
   * Index order must match the when branches and the mask bits 0x1, 0x2 and 0x4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vodId",
      "channelId", "bookmarkedOnUtc")

  /**
   * One adapter is shared by all three fields because each is a String?. The name passed here only
   * labels that adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "vodId")

  /**
   * Found on the first read that lacks a key, then reused. Two threads may both look it up, and
   * either stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<VodBookmarkedModel>? = null

  public override fun fromJson(reader: JsonReader): VodBookmarkedModel {
    var vodId: String? = null
    var channelId: String? = null
    var bookmarkedOnUtc: String? = null
    // Each key that is read clears its own bit. A repeated key overwrites the earlier value and
    // leaves the mask unchanged.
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
          channelId = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x2.inv()
        }
        2 -> {
          bookmarkedOnUtc = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x4.inv()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. {"vodId":"a","channelId":"b"} leaves
    // 0xfffffffc, so bookmarkedOnUtc takes its default through the reflective constructor.
    return if (_mask0 == 0xfffffff8.toInt()) {
      VodBookmarkedModel(
          vodId = vodId,
          channelId = channelId,
          bookmarkedOnUtc = bookmarkedOnUtc
      )
    } else {
      val localConstructor: Constructor<VodBookmarkedModel> = this.constructorRef ?:
          VodBookmarkedModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          vodId,
          channelId,
          bookmarkedOnUtc,
          _mask0,
          null
      )
    }
  }

  /**
   * Always writes all three names in a fixed order. Null properties go through the String adapter,
   * so the writer's null handling decides how they appear.
   */
  public override fun toJson(writer: JsonWriter, value_: VodBookmarkedModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vodId")
    nullableStringAdapter.toJson(writer, value_.vodId)

    writer.name("channelId")
    nullableStringAdapter.toJson(writer, value_.channelId)

    writer.name("bookmarkedOnUtc")
    nullableStringAdapter.toJson(writer, value_.bookmarkedOnUtc)

    writer.endObject()
  }

  /**
   * 40 is the exact length: 21 for the prefix, 18 for the type name and 1 for the bracket.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VodBookmarkedModel").append(')') }
}
