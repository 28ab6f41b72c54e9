/*
 * Converts ContentAggregatorModel to and from JSON with Moshi. fromJson matches each key against
 * options by index and tracks in a bit mask which properties appeared. The mask then chooses
 * between the primary constructor and Kotlin's defaults constructor, which is found by reflection
 * once and cached. toJson writes the four keys in one fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ContentAggregatorModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentAggregatorModel>() {
  /**
   * Key positions here are the indexes selectName returns, so the when branches 0 to 3 depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aggregatorContentType",
      "id", "label", "contentAggregationsEntities")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "aggregatorContentType")

  private val listOfContentAggregationsEntityAdapter: JsonAdapter<List<ContentAggregationsEntity>>
      = moshi.adapter<List<ContentAggregationsEntity>>(Types.newParameterizedType(List::class.java,
      ContentAggregationsEntity::class.java), emptySet(), "contentAggregationsEntity")

  /**
   * Cached defaults constructor; concurrent first calls may each look it up, and each stores the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ContentAggregatorModel>? = null

  override fun fromJson(reader: JsonReader): ContentAggregatorModel? {
    var aggregatorContentType: String? = null
    var id: String? = null
    var label: String? = null
    var contentAggregationsEntities: List<ContentAggregationsEntity>? = null
    // Starts with every bit set; each key read clears its bit, so a set bit marks a property
    // missing from the JSON.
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
          // A JSON null here throws instead of falling back to the empty default, so bit 3 is
          // cleared only after a non-null list was read.
          contentAggregationsEntities = listOfContentAggregationsEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentAggregationsEntity",
              "contentAggregationsEntities", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four properties were read, so no default values are needed
    return if (mask == 0xfffffff0.toInt()) {
      ContentAggregatorModel(
          aggregatorContentType = aggregatorContentType,
          id = id,
          label = label,
          contentAggregationsEntity = contentAggregationsEntities as List<ContentAggregationsEntity>
      )
    } else {
      // The defaults constructor takes the four values, the mask and a marker; each set bit among
      // the low four makes it use that parameter's default. Example: JSON with only id gives mask
      // 0xfffffffd, so aggregatorContentType and label become null and the list becomes empty.
      val localConstructor: Constructor<ContentAggregatorModel> = this.constructorRef ?: ContentAggregatorModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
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

  override fun toJson(writer: JsonWriter, value: ContentAggregatorModel?) {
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
    listOfContentAggregationsEntityAdapter.toJson(writer, value.contentAggregationsEntity)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact length: 21 for the prefix, 22 for the class name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(")
      append("ContentAggregatorModel")
      append(')')
    }
}
