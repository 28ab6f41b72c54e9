/*
 * Converts PostReturnRequest<T> to and from a JSON object whose single "return" key holds a
 * PostItemRequestList<T>. The one type argument Moshi passes in is used to request the nested
 * adapter. Data therefore flows from this adapter through the list wrapper's adapter to the
 * List<T> and element adapters. A one-bit mask tracks whether the key was present and decides
 * between the plain and the defaults constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PostReturnRequestJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<PostReturnRequest<T>>() {
  @Volatile
  private var constructorRef: Constructor<PostReturnRequest<T>>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("return")

  private val nullablePostItemRequestListOfTNullableAnyAdapter:
      JsonAdapter<PostItemRequestList<T>?>

  init {
    // Fails with IllegalArgumentException unless exactly one type argument is given; for
    // PostReturnRequest<String> the array is [String].
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
    val type0 = types[0]
    // `types[0]` is the TypeVariable T
    nullablePostItemRequestListOfTNullableAnyAdapter =
        moshi.adapter<PostItemRequestList<T>?>(Types.newParameterizedType(PostItemRequestList::class.java, type0), emptySet(),
        "returnValue")
  }

  override fun fromJson(reader: JsonReader): PostReturnRequest<T> {
    var returnValue_: PostItemRequestList<T>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          returnValue_ = nullablePostItemRequestListOfTNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the key was seen, mask0 is -2 and the parsed or null value goes straight to the primary
    // constructor.
    if (mask0 == 0xfffffffe.toInt()) {
      return PostReturnRequest<T>(
        returnValue = returnValue_
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PostReturnRequest<T>> = this.constructorRef ?:
          (PostReturnRequest::class.java.getDeclaredConstructor(PostItemRequestList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<PostReturnRequest<T>>).also { this.constructorRef = it }
      // An absent key leaves mask0 at -1, so the defaults constructor sets returnValue to null;
      // the final null fills its marker parameter.
      return localConstructor.newInstance(returnValue_, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PostReturnRequest<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("return")
    nullablePostItemRequestListOfTNullableAnyAdapter.toJson(writer, value_.returnValue)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PostReturnRequest").append(')') }
}
