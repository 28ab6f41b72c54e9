/*
 * Converts NotificationData to and from a JSON object. fromJson walks the object key by key,
 * matches each name against a fixed option table by index and hands the value to a string or
 * NotificationMessage adapter. Keys missing from the input take the data class defaults, and
 * unknown keys are skipped. toJson writes all four keys in a fixed order, so its output always
 * holds every field.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationData>() {
  /**
   * The index order here must match the when branches in fromJson, from 0 for notificationAlert to
   * 3 for microTopics.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notificationAlert",
      "notificationMessage", "macroTopics", "microTopics")

  /**
   * One string adapter is shared by all three string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "notificationAlert")

  private val notificationMessageAdapter: JsonAdapter<NotificationMessage> =
      moshi.adapter(NotificationMessage::class.java, emptySet(), "notificationMessage")

  override fun fromJson(reader: JsonReader): NotificationData {
    var notificationAlert: String? = null
    var notificationMessage: NotificationMessage? = null
    var macroTopics: String? = null
    var microTopics: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the option index, or -1 for an unlisted name; a repeated key overwrites
      // the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // A key present with a JSON null throws instead of taking the default: omitting
        // macroTopics yields "", but {"macroTopics": null} fails.
        0 -> notificationAlert =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationAlert",
                "notificationAlert", reader)
        1 -> notificationMessage =
            notificationMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationMessage",
                "notificationMessage", reader)
        2 -> macroTopics = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("macroTopics",
            "macroTopics", reader)
        3 -> microTopics = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("microTopics",
            "microTopics", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys fall back to defaults: {"notificationAlert":"x"} gives alert "x", empty topic
    // strings and NotificationMessage().
    return NotificationData(
        notificationAlert = notificationAlert ?: "" ,
        notificationMessage = notificationMessage ?: NotificationMessage() ,
        macroTopics = macroTopics ?: "" ,
        microTopics = microTopics ?: "")
  }

  override fun toJson(writer: JsonWriter, value: NotificationData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notificationAlert")
    stringAdapter.toJson(writer, value.notificationAlert)
    writer.name("notificationMessage")
    notificationMessageAdapter.toJson(writer, value.notificationMessage)
    writer.name("macroTopics")
    stringAdapter.toJson(writer, value.macroTopics)
    writer.name("microTopics")
    stringAdapter.toJson(writer, value.microTopics)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NotificationData)"
}
