/*
 * Reads and writes PostResultRequest as a JSON object with one string key, "result", through
 * Moshi's String adapter. Unknown keys are skipped. When the key is missing, fromJson falls back
 * to Kotlin's defaults constructor so that the declared default applies.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PostResultRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostResultRequest>() {
  @Volatile
  private var constructorRef: Constructor<PostResultRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "result")

  override fun fromJson(reader: JsonReader): PostResultRequest {
    var result_: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected with Moshi's unexpected-null error rather than stored in the
          // non-null property.
          result_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
              reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return PostResultRequest(
        result = result_ as String
      )
    } else {
      // This is reached only when "result" was absent. mask0 is still -1, so the reflectively
      // found constructor, cached after first use, substitutes the default.
      val localConstructor: Constructor<PostResultRequest> = this.constructorRef ?:
          PostResultRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(result_, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PostResultRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  /**
   * 39 is the exact length of "GeneratedJsonAdapter(PostResultRequest)": 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PostResultRequest").append(')') }
}
