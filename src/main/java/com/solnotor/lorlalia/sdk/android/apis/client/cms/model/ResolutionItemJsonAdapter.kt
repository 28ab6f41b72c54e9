/*
 * Converts ResolutionItem to and from a JSON object with the keys resolution and fullUrl, both
 * read and written through one nullable string adapter from Moshi. Unknown keys are skipped while
 * reading. A two-bit mask tracks which known keys were seen, so missing ones fall back to the data
 * class defaults through a reflected constructor that is cached after first use.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class ResolutionItemJsonAdapter(moshi: Moshi) : JsonAdapter<ResolutionItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resolution", "fullUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resolution")

  /**
   * Looked up on the first read that lacks a key; volatile so the cached value is visible across
   * threads, and concurrent first reads just repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ResolutionItem>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ResolutionItem").append(')') }

  override fun fromJson(reader: JsonReader): ResolutionItem {
    var resolution: String? = null
    var fullUrl: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // resolution
          resolution = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // fullUrl
          fullUrl = nullableStringAdapter.fromJson(reader)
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
    // 0xFFFFFFFC means both low bits were cleared. An empty object {} leaves mask0 at -1, so both
    // parameters take their defaults through the reflective call.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ResolutionItem(
          resolution = resolution,
          fullUrl = fullUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantCast")
      val localConstructor: Constructor<ResolutionItem> = this.constructorRef ?:
          ResolutionItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          resolution,
          fullUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ResolutionItem?) {
    // A null value throws; callers needing null output must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resolution")
    nullableStringAdapter.toJson(writer, value.resolution)
    writer.name("fullUrl")
    nullableStringAdapter.toJson(writer, value.fullUrl)
    writer.endObject()
  }
}
