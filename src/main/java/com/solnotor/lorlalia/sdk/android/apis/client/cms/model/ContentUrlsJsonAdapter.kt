/*
 * Converts ContentUrls to and from JSON through Moshi and passes the list itself to a List<String>
 * adapter taken from the given Moshi. fromJson records in a one-bit mask whether
 * contentAggregationsUrl was read. If the key was missing, a lazily cached reflective constructor
 * applies the empty-list default. toJson always writes that single key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class ContentUrlsJsonAdapter : JsonAdapter<ContentUrls> {
  @Volatile
  private var constructorRef: Constructor<ContentUrls>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("contentAggregationsUrl")

  private val listOfStringAdapter: JsonAdapter<List<String>>

  constructor(moshi: Moshi) {
    this.listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "contentAggregationsUrl")

  }

  override fun fromJson(reader: JsonReader): ContentUrls {
    var mask0 = -1
    var contentAggregationsUrl: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit null for the list throws instead of producing an empty list.
          contentAggregationsUrl = this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentAggregationsUrl",
                  "contentAggregationsUrl", reader)

          mask0 = mask0 and -2
        }
        -1 -> {
          // Unknown keys and their values are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 was cleared, so the key was read. An object such as {} keeps mask0 at -1 and
    // takes the reflective path, which then substitutes the empty list.
    return if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      ContentUrls(
          contentAggregationsUrl = contentAggregationsUrl as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ContentUrls> = this.constructorRef ?:
          ContentUrls::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(contentAggregationsUrl, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentUrls?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentAggregationsUrl")
    this.listOfStringAdapter.toJson(writer, value.contentAggregationsUrl)

    writer.endObject()
  }

  /**
   * 33 = 21 prefix characters + 11 for the class name + 1 parenthesis.
   */
  override fun toString(): String = buildString (capacity = 33) {
		append("GeneratedJsonAdapter(").append("ContentUrls").append(')')
	}
}
