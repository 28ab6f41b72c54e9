/*
 * Converts Notification objects to and from JSON objects with nine named fields, and hands each
 * field's value to an adapter taken from the supplied Moshi instance. fromJson matches each key
 * against a fixed option list and keeps each value in a local. It also records in a bitmask which
 * fields it saw, and that mask decides between the plain constructor and a cached reflective
 * constructor. toJson writes the same nine names back in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

class NotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Notification>() {
  /**
   * Order matters: selectName returns the position in this list, so id is 0 through data at 8, and
   * the when branches in fromJson rely on that numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "read", "title",
      "macroTopic", "microTopic", "timestamp", "pictureUrl", "description", "data")

  /**
   * One String adapter serves all six string fields; the trailing name is only used by Moshi in
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "read")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "timestamp")

  private val notificationDataAdapter: JsonAdapter<NotificationData> =
      moshi.adapter(NotificationData::class.java, emptySet(), "data")

  /**
   * Holds the reflective constructor after its first lookup; volatile makes the cached reference
   * visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Notification>? = null

  override fun fromJson(reader: JsonReader): Notification {
    // Starts with every bit set, and each field read clears its own bit (id 1, read 2, title 4 ...
    // data 256). A bit still set among the low nine therefore marks a field absent from the input.
    var i = -1

    var id: String? = null
    // A primitive placeholder: when the key is absent, its bit stays set and the constructor's
    // default applies instead of this false.
    var read: Boolean = false
    var title: String? = null
    var macroTopic: String? = null
    var microTopic: String? = null
    var timestamp: Date? = null
    var pictureUrl: String? = null
    var description: String? = null
    var data_: NotificationData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws rather than leaving the field null, as in every branch below; a
          // repeated key overwrites the earlier value and clears the same bit again.
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
          i = i and 1.inv()
        }
        1 -> {
          read = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("read", "read", reader)
          i = i and 2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("title", "title", reader)
          i = i and 4.inv()
        }
        3 -> {
          macroTopic = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("macroTopic", "macroTopic", reader)
          i = i and 8.inv()
        }
        4 -> {
          microTopic = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("microTopic", "microTopic", reader)
          i = i and 16.inv()
        }
        5 -> {
          timestamp = dateAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
          i = i and 32.inv()
        }
        6 -> {
          pictureUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("pictureUrl", "pictureUrl", reader)
          i = i and 64.inv()
        }
        7 -> {
          description = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("description", "description", reader)
          i = i and 128.inv()
        }
        8 -> {
          data_ = notificationDataAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("data_", "data", reader)
          i = i and 256.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader positioned at the next name, and unknown keys
          // leave the mask untouched.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with bits 0 to 8 cleared, so every key appeared. Example: input lacking
    // only pictureUrl leaves bit 64 set, giving 0xfffffe40, which takes the reflective branch.
    if (i == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Notification(
          id = id!!,
          read = read,
          title = title!!,
          macroTopic = macroTopic!!,
          microTopic = microTopic!!,
          timestamp = timestamp!!,
          pictureUrl = pictureUrl!!,
          description = description!!,
          data = data_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Notification> = this.constructorRef
          ?: Notification::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
          String::class.java, String::class.java, String::class.java, Date::class.java,
          String::class.java, String::class.java, NotificationData::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask i tells the constructor which parameters to replace with their defaults, so null
      // locals in those slots are not used.
      return localConstructor.newInstance(
          id,    // id: String
          read,    // read: Boolean
          title,    // title: String
          macroTopic,    // macroTopic: String
          microTopic,    // microTopic: String
          timestamp,    // timestamp: Date
          pictureUrl,    // pictureUrl: String
          description,    // description: String
          data_,    // data_: NotificationData
          i,            // constructor defaults flags
          null          // DefaultConstructorMarker
      )
    }
  }

  /**
   * Rejects null instead of writing a JSON null; every property is written, so the output always
   * carries all nine keys.
   */
  override fun toJson(writer: JsonWriter, value: Notification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("read")
    booleanAdapter.toJson(writer, value.read)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("macroTopic")
    stringAdapter.toJson(writer, value.macroTopic)
    writer.name("microTopic")
    stringAdapter.toJson(writer, value.microTopic)
    writer.name("timestamp")
    dateAdapter.toJson(writer, value.timestamp)
    writer.name("pictureUrl")
    stringAdapter.toJson(writer, value.pictureUrl)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("data")
    notificationDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * Capacity 34 is exactly the length of the resulting text.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("Notification").append(')')
  }
}
