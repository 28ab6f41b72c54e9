/*
 * Reads and writes UserDataCopyStatus as a JSON object whose only recognized key, "requests",
 * holds an array. Each element is converted by the adapter Moshi supplies for
 * List<UserDataRequest>, so each one follows UserDataRequest's own rules. Unknown keys are
 * skipped, and the list must be present and non-null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.userdata

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class UserDataCopyStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDataCopyStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("requests")

  /**
   * Types.newParameterizedType keeps UserDataRequest as the element type, so Moshi resolves an
   * element adapter instead of treating the list as raw.
   */
  private val listOfUserDataRequestAdapter: JsonAdapter<List<UserDataRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserDataRequest::class.java),
      emptySet(), "requests")

  override fun toString(): String = "GeneratedJsonAdapter(" + "UserDataCopyStatus" + ")"

  override fun fromJson(reader: JsonReader): UserDataCopyStatus {
    var requests: List<UserDataRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null array throws here. An empty array [] is accepted and gives an empty
        // list.
        0 -> requests = listOfUserDataRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requests", "requests", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserDataCopyStatus(
        requests = requests ?: throw Util.missingProperty("requests", "requests", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserDataCopyStatus?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requests")
    listOfUserDataRequestAdapter.toJson(writer, value.requests)
    writer.endObject()
  }
}
