/*
 * Reads and writes HomePage as a JSON object in which the key topBar holds topLaunchers and
 * bottomBar holds bottomLaunchers. One list adapter from moshi serves both keys, so each list
 * element goes through whatever adapter moshi supplies for HomeLauncher.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HomePageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topBar", "bottomBar")

  private val nullableListOfHomeLauncherAdapter: JsonAdapter<List<HomeLauncher>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomeLauncher::class.java),
      emptySet(), "topLaunchers")

  /**
   * No mask or reflection is needed here: a missing key leaves its list null, an unknown key is
   * skipped, and a repeated key keeps the last value.
   */
  override fun fromJson(reader: JsonReader): HomePage {
    var topLaunchers: List<HomeLauncher>? = null
    var bottomLaunchers: List<HomeLauncher>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> topLaunchers = nullableListOfHomeLauncherAdapter.fromJson(reader)
        1 -> bottomLaunchers = nullableListOfHomeLauncherAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomePage(
        topLaunchers = topLaunchers,
        bottomLaunchers = bottomLaunchers
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topBar")
    nullableListOfHomeLauncherAdapter.toJson(writer, value_.topLaunchers)
    writer.name("bottomBar")
    nullableListOfHomeLauncherAdapter.toJson(writer, value_.bottomLaunchers)
    writer.endObject()
  }

  /**
   * Capacity 30 equals the result's length: 21 prefix characters, 8 for HomePage and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("HomePage").append(')')
  }
}
