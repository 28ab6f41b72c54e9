/*
 * Converts EventsResponse to and from a JSON object whose only recognized key is "data", handing
 * the list to a Moshi List<EventModel> adapter. When data is missing, fromJson builds the object
 * through the cached synthetic defaults constructor so the property takes its declared default;
 * otherwise it calls the constructor directly.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class EventsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfEventModelAdapter: JsonAdapter<List<EventModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      EventModel::class.java), emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<EventsResponse>? = null

  override fun fromJson(reader: JsonReader): EventsResponse {
    var data_: List<EventModel>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data_ = listOfEventModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
          // 0xfffffffe clears bit 0. mask0 stays -1 only when the key never appeared, which
          // selects the reflective path with bit 0 set and gives data its emptyList() default. An
          // explicit JSON null throws instead.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return EventsResponse(
          data = data_ as List<EventModel>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventsResponse> = this.constructorRef ?:
          EventsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          data_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, response: EventsResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfEventModelAdapter.toJson(writer, response.data)
    writer.endObject()
  }

  /**
   * 36 is the result's length: 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("EventsResponse").append(')')
  }
}
