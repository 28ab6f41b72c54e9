/*
 * Converts ChannelData to and from a JSON object through Moshi, passing each value to one of four
 * child adapters built once in the constructor. Reading walks the object's keys, stores each known
 * value in a local and clears that field's bit in a mask. If all fourteen keys were seen, it calls
 * the plain constructor; otherwise it calls Kotlin's synthetic default-argument constructor, found
 * by reflection and cached. Writing emits all fourteen keys in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class ChannelDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelData>() {
  /**
   * The key order here fixes the index that selectName returns, and each index matches one when
   * branch and one mask bit below, so reordering keys means changing all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "logo",
      "timezone", "appType", "defaultLanguage", "facilityId", "facilityUrl", "isRootChannel",
      "otherAttributes", "assets", "isVisible", "videoSupportedLanguages")

  /**
   * The last argument is the field name Moshi receives for this lookup, yet this one adapter is
   * reused for all nine String fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType requests the boxed Boolean so that a JSON null maps to Kotlin null; this
   * adapter is shared by isRootChannel and isVisible.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRootChannel")

  /**
   * Shared by otherAttributes and assets; it can return null for a JSON null, which fromJson turns
   * into an error.
   */
  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "otherAttributes")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "videoSupportedLanguages")

  /**
   * Caches the reflective constructor; a race between threads can at worst look it up twice and
   * store the same result.
   */
  @Volatile
  private var constructorRef: Constructor<ChannelData>? = null

  /**
   * The capacity 33 is the exact length of the text GeneratedJsonAdapter(ChannelData).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChannelData").append(')') }

  override fun fromJson(reader: JsonReader): ChannelData {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var logo: String? = null
    var timezone: String? = null
    var appType: String? = null
    var defaultLanguage: String? = null
    var facilityId: String? = null
    var facilityUrl: String? = null
    var isRootChannel: Boolean? = null
    var otherAttributes: Map<String, String>? = null
    var assets: Map<String, String>? = null
    var isVisible: Boolean? = null
    var videoSupportedLanguages: List<String>? = null
    // mask0 starts with all bits set, and each key that is read clears its own bit. A bit still
    // set later tells the synthetic constructor to use the default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // Bit 0 belongs to id, and the branches below clear bits 1 to 13 in key order; for
          // example, facilityUrl at index 8 clears 0x100.
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          timezone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          appType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          defaultLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
          facilityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }
        8 -> {
          facilityUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFEFF.toInt()
        }
        9 -> {
          isRootChannel = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFDFF.toInt()
        }
        10 -> {
          // An explicit JSON null is rejected because the property is non-null, whereas a missing
          // key leaves the empty default.
          otherAttributes = mapOfStringStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("otherAttributes", "otherAttributes", reader)
          mask0 = mask0 and 0xFFFFFBFF.toInt()
        }
        11 -> {
          assets = mapOfStringStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("assets", "assets", reader)
          mask0 = mask0 and 0xFFFFF7FF.toInt()
        }
        12 -> {
          isVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFEFFF.toInt()
        }
        13 -> {
          videoSupportedLanguages = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("videoSupportedLanguages", "videoSupportedLanguages", reader)
          mask0 = mask0 and 0xFFFFDFFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops an unknown key together with its whole value, nested or not, so extra fields in
          // the input are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFC000 means bits 0 to 13 are all cleared, so every key appeared at least once; a
    // repeated key simply overwrites its local. On this path the three !! calls hold, because
    // their branches only ever assign non-null values.
    if (mask0 == 0xFFFFC000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChannelData(
        id = id,
        name = name,
        type = type,
        logo = logo,
        timezone = timezone,
        appType = appType,
        defaultLanguage = defaultLanguage,
        facilityId = facilityId,
        facilityUrl = facilityUrl,
        isRootChannel = isRootChannel,
        otherAttributes = otherAttributes!!,
        assets = assets!!,
        isVisible = isVisible,
        videoSupportedLanguages = videoSupportedLanguages!!
      )
    } else {
      // Reflectively invoke the synthetic constructor defined by Kotlin
      val localConstructor: Constructor<ChannelData> = this.constructorRef ?:
          ChannelData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Map::class.java, Map::class.java, Boolean::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Passes mask0 so that absent keys take their defaults. For example, input containing only
      // id gives the mask 0xFFFFFFFE, and all thirteen other parameters use their defaults; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(id, name, type, logo, timezone, appType, defaultLanguage,
          facilityId, facilityUrl, isRootChannel, otherAttributes, assets, isVisible,
          videoSupportedLanguages, mask0, null)
    }
  }

  /**
   * A null value throws instead of writing JSON null, so nullable use needs the adapter wrapped
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ChannelData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, so keys that were missing on input come back out with their default
    // values.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value.logo)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value.timezone)
    writer.name("appType")
    nullableStringAdapter.toJson(writer, value.appType)
    writer.name("defaultLanguage")
    nullableStringAdapter.toJson(writer, value.defaultLanguage)
    writer.name("facilityId")
    nullableStringAdapter.toJson(writer, value.facilityId)
    writer.name("facilityUrl")
    nullableStringAdapter.toJson(writer, value.facilityUrl)
    writer.name("isRootChannel")
    nullableBooleanAdapter.toJson(writer, value.isRootChannel)
    writer.name("otherAttributes")
    mapOfStringStringAdapter.toJson(writer, value.otherAttributes)
    writer.name("assets")
    mapOfStringStringAdapter.toJson(writer, value.assets)
    writer.name("isVisible")
    nullableBooleanAdapter.toJson(writer, value.isVisible)
    writer.name("videoSupportedLanguages")
    listOfStringAdapter.toJson(writer, value.videoSupportedLanguages)
    writer.endObject()
  }
}
