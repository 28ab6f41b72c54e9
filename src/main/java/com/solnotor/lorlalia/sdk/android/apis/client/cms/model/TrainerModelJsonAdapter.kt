/*
 * Converts a TrainerModel to and from a JSON object with twelve keys, using adapters from Moshi
 * for nullable Strings, List<ImageItem> and nullable SongModel. fromJson starts each local at
 * TrainerModel's own default and overwrites it when its key appears. Unknown keys are skipped, and
 * then the constructor is called directly, so no presence mask or reflection is needed. toJson
 * writes all twelve keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class TrainerModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrainerModel>() {
  /**
   * Indices 0 to 11 follow this key order and must stay in step with the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "staffId", "name",
      "surname", "images", "videoCoverImages", "quote", "video", "biography", "music", "channelId",
      "imgUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userId")

  /**
   * Built from the parameterized type List<ImageItem>; this one instance serves both images and
   * videoCoverImages.
   */
  private val listOfImageItemAdapter: JsonAdapter<List<ImageItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageItem::class.java), emptySet(),
      "images")

  private val nullableSongModelAdapter: JsonAdapter<SongModel?> =
      moshi.adapter(SongModel::class.java, emptySet(), "music")

  override fun toString(): String = "GeneratedJsonAdapter(TrainerModel)"

  override fun fromJson(reader: JsonReader): TrainerModel {
    reader.beginObject()
    var userId: String? = null
    var staffId: String? = null
    var name: String? = null
    var surname: String? = null
    // These match TrainerModel's defaults, so a missing list key gives an empty list, just as the
    // constructor would.
    var images: List<ImageItem> = emptyList()
    var videoCoverImages: List<ImageItem> = emptyList()
    var quote: String? = null
    var video: String? = null
    var biography: String? = null
    var music: SongModel? = null
    var channelId: String? = null
    var imgUrl: String? = null

    // A key that appears twice overwrites the earlier value, since each branch assigns without
    // checking.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = nullableStringAdapter.fromJson(reader)
        1 -> staffId = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> surname = nullableStringAdapter.fromJson(reader)
        // The list properties are non-null, so an explicit JSON null throws the exception that
        // Util.unexpectedNull builds, naming the property, the key and the reader path, rather
        // than falling back to the empty default.
        4 -> images = listOfImageItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("images", "images", reader)

        5 -> videoCoverImages = listOfImageItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("videoCoverImages", "videoCoverImages", reader)

        6 -> quote = nullableStringAdapter.fromJson(reader)
        7 -> video = nullableStringAdapter.fromJson(reader)
        8 -> biography = nullableStringAdapter.fromJson(reader)
        // Unlike the list keys, a JSON null here is accepted and stored.
        9 -> music = nullableSongModelAdapter.fromJson(reader)
        10 -> channelId = nullableStringAdapter.fromJson(reader)
        11 -> imgUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Passing every argument gives the same result as leaving some out, because each local began
    // at its parameter's default.
    return TrainerModel(
        userId = userId,
        staffId = staffId,
        name = name,
        surname = surname,
        images = images,
        videoCoverImages = videoCoverImages,
        quote = quote,
        video = video,
        biography = biography,
        music = music,
        channelId = channelId,
        imgUrl = imgUrl
    )
  }

  /**
   * A null value throws, so callers holding null must use nullSafe(); null strings and a null
   * music value go to the nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value: TrainerModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("staffId")
    nullableStringAdapter.toJson(writer, value.staffId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("surname")
    nullableStringAdapter.toJson(writer, value.surname)
    writer.name("images")
    listOfImageItemAdapter.toJson(writer, value.images)
    writer.name("videoCoverImages")
    listOfImageItemAdapter.toJson(writer, value.videoCoverImages)
    writer.name("quote")
    nullableStringAdapter.toJson(writer, value.quote)
    writer.name("video")
    nullableStringAdapter.toJson(writer, value.video)
    writer.name("biography")
    nullableStringAdapter.toJson(writer, value.biography)
    writer.name("music")
    nullableSongModelAdapter.toJson(writer, value.music)
    writer.name("channelId")
    nullableStringAdapter.toJson(writer, value.channelId)
    writer.name("imgUrl")
    nullableStringAdapter.toJson(writer, value.imgUrl)
    writer.endObject()
  }
}
