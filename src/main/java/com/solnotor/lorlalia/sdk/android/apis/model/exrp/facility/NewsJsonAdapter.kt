/*
 * Maps News to and from a JSON object with four string keys and an optional timestamp. fromJson
 * walks the object once, storing each recognised value in a local, discarding unknown keys and
 * clearing one mask bit per field read. With all five bits cleared it builds News directly.
 * Otherwise it hands the mask to the cached default-argument constructor, so absent fields get
 * their declared defaults. toJson writes every key in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.facility

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

public class NewsJsonAdapter(moshi: Moshi) : JsonAdapter<News>() {
  /**
   * Each name's position here is the index selectName returns, which the when branches below match
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "pictureUrl", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The timestamp's JSON form is whatever Date adapter this Moshi instance resolves; no format is
   * chosen here.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "timestamp")

  @Volatile
  private var constructorRef: Constructor<News>? = null

  public override fun fromJson(reader: JsonReader): News {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var pictureUrl: String? = null
    var timestamp: Date? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Null is rejected for the four string fields, so a JSON null title fails the read
          // rather than becoming empty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (2.inv())
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl",
              "pictureUrl", reader)
          mask = mask and (8.inv())
        }
        4 -> {
          timestamp = nullableDateAdapter.fromJson(reader)
          mask = mask and (0x10.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input holding only id and timestamp leaves mask as ~0x11. Bits 2, 4 and 8 remain
    // set, so title, description and pictureUrl default to empty strings.
    if (mask == 0x1f.inv()) {
      return News(id as String, title as String, description as String, pictureUrl as String,
          timestamp)
    } else {
      val localConstructor = constructorRef ?: News::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Date::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(id, title, description, pictureUrl, timestamp, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: News?) {
    // Callers with nullable values must wrap this adapter in nullSafe(), which deals with null
    // before this method runs.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("pictureUrl")
    stringAdapter.toJson(writer, value.pictureUrl)
    writer.name("timestamp")
    nullableDateAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("News").append(')') }
}
