/*
 * Converts a SongModel to and from a JSON object with four String keys, all of which share one
 * nullable String adapter. fromJson notes in a bit mask which keys it saw. It then calls the plain
 * constructor, or Kotlin's constructor that fills in defaults, which it looks up by reflection
 * once and then caches.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class SongModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SongModel>() {
  /**
   * The order of these keys sets the indices that selectName returns, so it must match branches 0
   * to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trackName", "author", "cover",
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "trackName")

  @Volatile
  private var constructorRef: Constructor<SongModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SongModel)"

  override fun fromJson(reader: JsonReader): SongModel {
    reader.beginObject()
    // Each cleared bit marks a parameter that was read from the JSON
    var mask0 = -1
    var trackName: String? = null
    var author: String? = null
    var cover: String? = null
    var url: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          trackName = nullableStringAdapter.fromJson(reader)
          // A key whose value is JSON null still clears its bit, so an explicit null replaces the
          // constructor default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          author = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          cover = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were seen; reading only trackName
    // and url gives -1 and not 1 and not 8 = -10, so the default path runs.
    if (mask0 == -16) {
      // All parameters were present, invoke the constructor directly
      return SongModel(
          trackName = trackName,
          author = author,
          cover = cover,
          url = url
      )
    }
    // Some parameters are missing, use the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<SongModel> = this.constructorRef
        ?: SongModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask goes in as the int argument, and each bit still set (author and cover, for -10)
    // makes SongModel use its default; the marker is passed as null.
    return localConstructor.newInstance(trackName, author, cover, url, mask0, null)
  }

  /**
   * Writes all four keys in a fixed order; a null SongModel throws unless this adapter is wrapped
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: SongModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trackName")
    nullableStringAdapter.toJson(writer, value.trackName)
    writer.name("author")
    nullableStringAdapter.toJson(writer, value.author)
    writer.name("cover")
    nullableStringAdapter.toJson(writer, value.cover)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
