/*
 * Reads and writes ContentAggregatorModelSessionSeries as JSON through Moshi. Each recognised key
 * is decoded by a delegate adapter and clears one bit of a mask. After the object ends, a fully
 * cleared low nibble builds the object directly, and anything else goes through the reflective
 * defaults constructor kept in constructorRef. Writing emits all four keys, storing the list under
 * contentAggregationsEntities rather than the property name.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ContentAggregatorModelSessionSeriesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentAggregatorModelSessionSeries>() {
  /**
   * Order matters: selectName returns 0 for aggregatorContentType up to 3 for
   * contentAggregationsEntities.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aggregatorContentType",
      "id", "label", "contentAggregationsEntities")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "aggregatorContentType")

  /**
   * The string argument is the property name, while the list arrives under the key
   * contentAggregationsEntities.
   */
  private val listOfContentAggregationsEntitySessionSeriesAdapter:
      JsonAdapter<List<ContentAggregationsEntitySessionSeries>> =
      moshi.adapter<List<ContentAggregationsEntitySessionSeries>>(Types.newParameterizedType(List::class.java,
      ContentAggregationsEntitySessionSeries::class.java), emptySet(),
      "contentAggregationsEntitySessionSeries")

  @Volatile
  private var constructorRef: Constructor<ContentAggregatorModelSessionSeries>? = null

  override fun fromJson(reader: JsonReader): ContentAggregatorModelSessionSeries? {
    var aggregatorContentType: String? = null
    var id: String? = null
    var label: String? = null
    var contentAggregationsEntities: List<ContentAggregationsEntitySessionSeries>? = null
    // -1 means every bit set: all properties count as missing until their key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          aggregatorContentType = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          // A missing list key leaves bit 3 set and yields the empty default, but an explicit JSON
          // null throws here.
          contentAggregationsEntities = listOfContentAggregationsEntitySessionSeriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentAggregationsEntitySessionSeries",
              "contentAggregationsEntities", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unmatched key: drop the name and skip its whole value, nested or not.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four properties were read, so no default values are needed
    return if (mask == 0xfffffff0.toInt()) {
      ContentAggregatorModelSessionSeries(
          aggregatorContentType = aggregatorContentType,
          id = id,
          label = label,
          contentAggregationsEntitySessionSeries = contentAggregationsEntities as List<ContentAggregationsEntitySessionSeries>
      )
    } else {
      // Bits 0 to 3 of mask tell the defaults constructor which parameters to replace with their
      // declared defaults; the trailing null fills the marker slot. Example: JSON with only label
      // and the list gives mask 0xfffffff3, so aggregatorContentType and id fall back to null.
      val localConstructor: Constructor<ContentAggregatorModelSessionSeries> = this.constructorRef ?: ContentAggregatorModelSessionSeries::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stored after a successful lookup, so later calls skip reflection.
          this.constructorRef = it }
      localConstructor.newInstance(
          aggregatorContentType,
          id,
          label,
          contentAggregationsEntities,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentAggregatorModelSessionSeries?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aggregatorContentType")
    nullableStringAdapter.toJson(writer, value.aggregatorContentType)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("contentAggregationsEntities")
    listOfContentAggregationsEntitySessionSeriesAdapter.toJson(writer,
        value.contentAggregationsEntitySessionSeries)
    writer.endObject()
  }

  /**
   * 57 matches the result: a 21-character prefix, a 35-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(")
      append("ContentAggregatorModelSessionSeries")
      append(')')
    }
}
