/*
 * Converts RevertProductUsageBody to and from JSON, mapping activityId to entityId and itemId to
 * entityItemId. Both constructor parameters have defaults. fromJson therefore records in a bitmask
 * which keys it has seen, then calls either the plain constructor or Kotlin's defaults-aware
 * constructor found by reflection. That constructor is looked up once and cached for later calls.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class RevertProductUsageBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RevertProductUsageBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entityId", "entityItemId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "activityId")

  @Volatile
  private var constructorRef: Constructor<RevertProductUsageBody>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RevertProductUsageBody").append(')') }

  override fun fromJson(reader: JsonReader): RevertProductUsageBody {
    var activityId: String? = null
    var itemId: String? = null
    // Starts with every bit set. Each key found clears its bit, bit 0 for entityId and bit 1 for
    // entityItemId, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          itemId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields present: use the primary constructor; otherwise let defaults fill the rest.
    if (mask0 == 0xfffffffc.toInt()) {
      return RevertProductUsageBody(
          activityId = activityId,
          itemId = itemId
      )
    } else {
      // The signature is the two strings, the int mask and the marker type; the marker argument
      // itself is passed as null.
      val localConstructor: Constructor<RevertProductUsageBody> = this.constructorRef ?:
          RevertProductUsageBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      return localConstructor.newInstance(
          activityId,
          itemId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RevertProductUsageBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityId")
    nullableStringAdapter.toJson(writer, value_.activityId)
    writer.name("entityItemId")
    nullableStringAdapter.toJson(writer, value_.itemId)
    writer.endObject()
  }
}
