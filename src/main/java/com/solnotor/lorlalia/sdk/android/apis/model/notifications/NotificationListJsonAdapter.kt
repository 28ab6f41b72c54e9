/*
 * Reads and writes NotificationList as a JSON object with a single notificationIds key, whose
 * value goes through a Moshi adapter for List<String>. fromJson records in a one-bit mask whether
 * the key appeared. If it did, the list goes to the plain constructor; if not, a cached reflective
 * constructor receives the mask so the empty-list default applies. toJson writes the key back
 * every time.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class NotificationListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notificationIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "notificationIds")

  /**
   * Looked up once and reused afterwards; a concurrent first call may only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationList>? = null

  override fun fromJson(reader: JsonReader): NotificationList {
    // Bit 0 clears when notificationIds is read; an explicit null value throws instead, and
    // unknown keys are skipped without touching the mask.
    var i = -1
    var notificationIds: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notificationIds = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("notificationIds", "notificationIds", reader)
          i = i and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared. For an empty object {} the mask stays -1, so the
    // reflective branch runs and the default list is used.
    if (i == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotificationList(
          notificationIds = notificationIds!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NotificationList> = this.constructorRef
          ?: NotificationList::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          notificationIds,    // notificationIds: List<String>
          i,            // constructor defaults flags
          null          // DefaultConstructorMarker
      )
    }
  }

  /**
   * Null throws; any non-null list, even an empty one, is written under its key.
   */
  override fun toJson(writer: JsonWriter, value: NotificationList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notificationIds")
    listOfStringAdapter.toJson(writer, value.notificationIds)
    writer.endObject()
  }

  /**
   * 38 is exactly the length of the produced text.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("NotificationList").append(')')
  }
}
