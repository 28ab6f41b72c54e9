/*
 * Turns PostSuccessRequest into a JSON object with one boolean "success" key and back, handing the
 * value itself to Moshi's Boolean adapter. Other keys are skipped. A missing key routes
 * construction through Kotlin's defaults constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PostSuccessRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostSuccessRequest>() {
  @Volatile
  private var constructorRef: Constructor<PostSuccessRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): PostSuccessRequest {
    // This starts as false, but when the key is absent the default comes from the class through
    // the mask, not from this value.
    var success_: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Either true or false is stored; a JSON null throws instead of becoming false.
          success_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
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
      return PostSuccessRequest(
        success = success_ as Boolean
      )
    } else {
      val localConstructor: Constructor<PostSuccessRequest> = this.constructorRef ?:
          PostSuccessRequest::class.java.getDeclaredConstructor(Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(success_, mask0, null)
    }
  }

  /**
   * Throws on a null object, and writes the key and value for every non-null one, false included.
   */
  override fun toJson(writer: JsonWriter, value_: PostSuccessRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  /**
   * 40 matches the length of "GeneratedJsonAdapter(PostSuccessRequest)": 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PostSuccessRequest").append(')') }
}
