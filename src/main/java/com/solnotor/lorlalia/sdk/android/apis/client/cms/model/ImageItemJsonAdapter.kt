/*
 * Converts ImageItem to and from a JSON object with the keys format, baseUrl and resolutions,
 * using adapters taken from the given Moshi instance. Reading records in a bit mask which keys
 * appeared. It then calls the plain constructor if all of them did, or a reflected defaults
 * constructor, cached in constructorRef, if any were missing. Writing emits all three keys in a
 * fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class ImageItemJsonAdapter(moshi: Moshi) : JsonAdapter<ImageItem>() {
  /**
   * Positions here are what selectName returns and must match the when branches: 0 format, 1
   * baseUrl, 2 resolutions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("format", "baseUrl",
      "resolutions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "format")

  private val listOfResolutionItemAdapter: JsonAdapter<List<ResolutionItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResolutionItem::class.java),
      emptySet(), "resolutions")

  @Volatile
  private var constructorRef: Constructor<ImageItem>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ImageItem").append(')') }

  override fun fromJson(reader: JsonReader): ImageItem {
    var format: String? = null
    var baseUrl: String? = null
    var resolutions: List<ResolutionItem>? = null
    // All bits start set, and reading the key at index i clears bit i, so a bit still set at the
    // end tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // format
          format = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // baseUrl
          baseUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // resolutions
          resolutions = listOfResolutionItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resolutions", "resolutions", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 has only the low three bits clear, meaning every key was read. Example: a body
    // with only format leaves 0xFFFFFFFE, so the reflective branch runs with defaults for baseUrl
    // and resolutions.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ImageItem(
          format = format,
          baseUrl = baseUrl,
          resolutions = resolutions as List<ResolutionItem>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantCast")
      val localConstructor: Constructor<ImageItem> = this.constructorRef ?:
          ImageItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
           this.constructorRef = it }
      return localConstructor.newInstance(
          format,
          baseUrl,
          resolutions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ImageItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("format")
    nullableStringAdapter.toJson(writer, value.format)
    writer.name("baseUrl")
    nullableStringAdapter.toJson(writer, value.baseUrl)
    writer.name("resolutions")
    listOfResolutionItemAdapter.toJson(writer, value.resolutions)
    writer.endObject()
  }
}
