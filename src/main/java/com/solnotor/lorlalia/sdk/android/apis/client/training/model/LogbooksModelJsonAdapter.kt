/*
 * Converts between a JSON object and LogbooksModel by hand, handling only the logbooks key and
 * passing the array to a list adapter taken from the Moshi instance, which resolves the element
 * adapter for LogbookItemModel. fromJson accepts keys in any order and skips unknown ones, while
 * toJson always names logbooks.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LogbooksModelJsonAdapter(moshi: Moshi) : JsonAdapter<LogbooksModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("logbooks")

  private val nullableListOfLogbookItemModelAdapter: JsonAdapter<List<LogbookItemModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LogbookItemModel::class.java),
      emptySet(), "logbooks")

  override fun fromJson(reader: JsonReader): LogbooksModel {
    var logbooks: List<LogbookItemModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated logbooks key overwrites the earlier value, so the last one wins, and a JSON
        // null leaves the list null.
        0 -> logbooks = nullableListOfLogbookItemModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object, or one without logbooks, yields a model whose list is null.
    return LogbooksModel(
        logbooks = logbooks
    )
  }

  override fun toJson(writer: JsonWriter, model: LogbooksModel?) {
    if (model == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("logbooks")
    nullableListOfLogbookItemModelAdapter.toJson(writer, model.logbooks)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("LogbooksModel").append(')')
  }
}
