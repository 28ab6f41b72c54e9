/*
 * Converts ContentBoxModel to and from JSON through Moshi. The constructor gets one adapter per
 * field type from the given Moshi, and all five text fields share a single string adapter.
 * fromJson reads the object once, stores each known key and clears that key's bit in a mask. It
 * then calls the plain constructor if every key was seen, or the reflective defaults constructor
 * if not. toJson writes all eight keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class ContentBoxModelJsonAdapter : JsonAdapter<ContentBoxModel> {
  /**
   * The reflective constructor is looked up on the first read that misses a key and reused
   * afterwards. It is volatile so that a value stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ContentBoxModel>? = null

  /**
   * The key order fixes the index that selectName returns. It must match the branch numbers below
   * and the bit each branch clears, where index n clears bit n.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "channelId", "title", "subTitle", "image", "video", "tags",
      "aggregators")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val listOfImageItemAdapter: JsonAdapter<List<ImageItem>>

  private val listOfStringAdapter: JsonAdapter<List<String>>

  private val listOfAggregatorModelAdapter: JsonAdapter<List<AggregatorModel>>

  constructor(moshi: Moshi) {
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    this.listOfImageItemAdapter = moshi.adapter<List<ImageItem>>(Types.newParameterizedType(List::class.java, ImageItem::class.java),
            emptySet(), "image")

    this.listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tags")

    this.listOfAggregatorModelAdapter = moshi.adapter<List<AggregatorModel>>(Types.newParameterizedType(List::class.java, AggregatorModel::class.java),
            emptySet(), "aggregators")

  }

  override fun fromJson(reader: JsonReader): ContentBoxModel {
    // Every bit starts set. A bit that is still set in the low eight means its key was absent, so
    // that parameter takes its declared default.
    var mask0 = -1
    var id: String? = null
    var channelId: String? = null
    var title: String? = null
    var subTitle: String? = null
    var image: List<ImageItem>? = null
    var video: String? = null
    var tags: List<String>? = null
    var aggregators: List<AggregatorModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          channelId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          subTitle = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        4 -> {
          // An explicit JSON null for a list key throws rather than becoming an empty list, while
          // the string keys accept null.
          image = this.listOfImageItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                  "image", reader)

          mask0 = mask0 and -17
        }
        5 -> {
          video = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -33
        }
        6 -> {
          tags = this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
                  reader)

          mask0 = mask0 and -65
        }
        7 -> {
          aggregators = this.listOfAggregatorModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aggregators",
                  "aggregators", reader)

          mask0 = mask0 and -129
        }
        -1 -> {
          // Keys not listed in options are skipped together with their values, so unknown fields
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 is -1 with exactly the low eight bits cleared. For example, an object with only id and
    // title leaves mask0 at -6, which goes to the reflective branch. The casts below hold because
    // each list bit is cleared only after a non-null assignment.
    return if (mask0 == -256) {
      // All parameters with defaults are set, invoke the constructor directly
      ContentBoxModel(
          id = id,
          channelId = channelId,
          title = title,
          subTitle = subTitle,
          image = image as List<ImageItem>,
          video = video,
          tags = tags as List<String>,
          aggregators = aggregators as List<AggregatorModel>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ContentBoxModel> = this.constructorRef ?:
          ContentBoxModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, List::class.java, String::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which parameters to replace with their defaults,
      // and the final null fills the marker parameter.
      localConstructor.newInstance(id, channelId, title, subTitle, image, video, tags, aggregators,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentBoxModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // A null string is handed to the writer, whose null-serialization setting decides whether the
    // name and null are emitted.
    this.nullableStringAdapter.toJson(writer, value.id)

    writer.name("channelId")
    this.nullableStringAdapter.toJson(writer, value.channelId)

    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)

    writer.name("subTitle")
    this.nullableStringAdapter.toJson(writer, value.subTitle)

    writer.name("image")
    this.listOfImageItemAdapter.toJson(writer, value.image)

    writer.name("video")
    this.nullableStringAdapter.toJson(writer, value.video)

    writer.name("tags")
    this.listOfStringAdapter.toJson(writer, value.tags)

    writer.name("aggregators")
    this.listOfAggregatorModelAdapter.toJson(writer, value.aggregators)

    writer.endObject()
  }

  /**
   * 37 is the exact length: 21 prefix characters, 15 for the class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString (capacity = 37) {
		append("GeneratedJsonAdapter(").append("ContentBoxModel").append(')')
	}
}
