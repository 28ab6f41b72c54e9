/*
 * Converts HomeLauncher to and from a JSON object with seventeen keys, using Moshi adapters built
 * once in the constructor and shared between fields of the same type. fromJson reads keys in any
 * order into locals and records in an int bit mask which of the three boolean keys appeared. It
 * then builds the object through the primary constructor, or, when a boolean key was missing,
 * through a reflected constructor that takes the mask so HomeLauncher's defaults fill the gaps.
 * toJson writes every property back in a fixed key order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ImageItem
import java.lang.reflect.Constructor

class HomeLauncherJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeLauncher>() {
  /**
   * The index of each name here is what selectName returns, so the when branches in fromJson
   * depend on this exact order; inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "channelId", "label",
      "action", "isDynamic", "isOnlyForLogged", "launcherType", "contentType", "images",
      "imageSplash", "title", "description", "tags", "isVisible", "animationUrl", "video",
      "appExtData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * This adapter is non-nullable and primitive, so a JSON null for any of the three boolean keys
   * makes fromJson throw rather than store null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDynamic")

  private val nullableListOfImageItemAdapter: JsonAdapter<List<ImageItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageItem::class.java), emptySet(),
      "images")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "appExtData")

  @Volatile
  private var constructorRef: Constructor<HomeLauncher>? = null

  override fun fromJson(reader: JsonReader): HomeLauncher {
    var id: String? = null
    var channelId: String? = null
    var label: String? = null
    var action: String? = null
    // The false initial values only matter when the key is absent, and then the set mask bit makes
    // the defaults constructor ignore them.
    var isDynamic: Boolean? = false
    var isOnlyForLogged: Boolean? = false
    var launcherType: String? = null
    var contentType: String? = null
    var images: List<ImageItem>? = null
    var imageSplash: List<ImageItem>? = null
    var title: String? = null
    var description: String? = null
    var tags: List<String>? = null
    var isVisible: Boolean? = false
    var animationUrl: String? = null
    var video: String? = null
    var appExtData: Map<String, String>? = null
    // All 32 bits start set, and each boolean branch clears the bit at its parameter position (4,
    // 5 or 13), so a set bit means that parameter was not read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and nullable fields whose key never appears
      // stay null.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> channelId = nullableStringAdapter.fromJson(reader)
        2 -> label = nullableStringAdapter.fromJson(reader)
        3 -> action = nullableStringAdapter.fromJson(reader)
        4 -> {
          // unexpectedNull builds a JsonDataException naming the field and the reader's current
          // path.
          isDynamic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDynamic",
              "isDynamic", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          isOnlyForLogged = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isOnlyForLogged", "isOnlyForLogged", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> launcherType = nullableStringAdapter.fromJson(reader)
        7 -> contentType = nullableStringAdapter.fromJson(reader)
        8 -> images = nullableListOfImageItemAdapter.fromJson(reader)
        9 -> imageSplash = nullableListOfImageItemAdapter.fromJson(reader)
        10 -> title = nullableStringAdapter.fromJson(reader)
        11 -> description = nullableStringAdapter.fromJson(reader)
        12 -> tags = nullableListOfStringAdapter.fromJson(reader)
        13 -> {
          isVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisible",
              "isVisible", reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> animationUrl = nullableStringAdapter.fromJson(reader)
        15 -> video = nullableStringAdapter.fromJson(reader)
        16 -> appExtData = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xffffdfcf is all bits set except 0x10, 0x20 and 0x2000, so this holds only when all three
    // boolean keys were present. For example, a missing isVisible leaves 0x2000 set, mask0 becomes
    // 0xffffffcf, and the else branch runs.
    if (mask0 == 0xffffdfcf.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return HomeLauncher(
          id = id,
          channelId = channelId,
          label = label,
          action = action,
          isDynamic = isDynamic!!,
          isOnlyForLogged = isOnlyForLogged!!,
          launcherType = launcherType,
          contentType = contentType,
          images = images,
          imageSplash = imageSplash,
          title = title,
          description = description,
          tags = tags,
          isVisible = isVisible!!,
          animationUrl = animationUrl,
          video = video,
          appExtData = appExtData
      )
    } else {
      // Kotlin's synthetic constructor for default arguments takes the 17 properties in
      // declaration order, then the int mask and a DefaultConstructorMarker. This parameter list
      // must track HomeLauncher's constructor exactly, or getDeclaredConstructor throws
      // NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?: HomeLauncher::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, List::class.java, List::class.java, String::class.java,
          String::class.java, List::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
      }
      // Each set mask bit tells the constructor to compute the default for that parameter instead
      // of using the passed value; the marker argument is always null.
      return constructorRef.newInstance(
          id,
          channelId,
          label,
          action,
          isDynamic,
          isOnlyForLogged,
          launcherType,
          contentType,
          images,
          imageSplash,
          title,
          description,
          tags,
          isVisible,
          animationUrl,
          video,
          appExtData,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every key is written in a fixed order regardless of how it was read; whether null-valued keys
   * appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: HomeLauncher?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("channelId")
    nullableStringAdapter.toJson(writer, value_.channelId)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("isDynamic")
    booleanAdapter.toJson(writer, value_.isDynamic)
    writer.name("isOnlyForLogged")
    booleanAdapter.toJson(writer, value_.isOnlyForLogged)
    writer.name("launcherType")
    nullableStringAdapter.toJson(writer, value_.launcherType)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("images")
    nullableListOfImageItemAdapter.toJson(writer, value_.images)
    writer.name("imageSplash")
    nullableListOfImageItemAdapter.toJson(writer, value_.imageSplash)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("isVisible")
    booleanAdapter.toJson(writer, value_.isVisible)
    writer.name("animationUrl")
    nullableStringAdapter.toJson(writer, value_.animationUrl)
    writer.name("video")
    nullableStringAdapter.toJson(writer, value_.video)
    writer.name("appExtData")
    nullableMapOfStringStringAdapter.toJson(writer, value_.appExtData)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 of the type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomeLauncher").append(')')
  }
}
