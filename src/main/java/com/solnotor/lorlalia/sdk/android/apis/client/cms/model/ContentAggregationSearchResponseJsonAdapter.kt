/*
 * Reads and writes ContentAggregationSearchResponse as a JSON object with the single key data,
 * handing the nested value to Moshi's adapter for ContentUrls. Parsing records in a one-bit mask
 * whether data was seen. If it was, the ordinary constructor runs; otherwise the cached synthetic
 * constructor applies the default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class ContentAggregationSearchResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContentAggregationSearchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableContentUrlsAdapter: JsonAdapter<ContentUrls?> =
      moshi.adapter(ContentUrls::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ContentAggregationSearchResponse>? = null

  /**
   * The capacity 54 is the exact length of the text
   * GeneratedJsonAdapter(ContentAggregationSearchResponse).
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ContentAggregationSearchResponse").append(')') }

  override fun fromJson(reader: JsonReader): ContentAggregationSearchResponse {
    var data: ContentUrls? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted and clears the bit as well, so an explicit null and a missing
          // key both give data as null, by different constructor paths.
          data = nullableContentUrlsAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE means only bit 0 was cleared, that is, the data key appeared.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters are set, invoke the constructor directly
      return ContentAggregationSearchResponse(
        data = data
      )
    } else {
      // Reflectively invoke the synthetic constructor defined by Kotlin
      val localConstructor: Constructor<ContentAggregationSearchResponse> = this.constructorRef ?:
          ContentAggregationSearchResponse::class.java.getDeclaredConstructor(ContentUrls::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Reached only when data was absent, so mask0 is -1 and the default is used; the null fills
      // the marker parameter.
      return localConstructor.newInstance(data, mask0, null)
    }
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ContentAggregationSearchResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableContentUrlsAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
