/*
 * Converts BaseResponse objects to and from JSON with Moshi, handing each of the three fields to
 * its own delegate adapter. The constructor checks the type arguments and resolves the delegates
 * once, so fromJson only loops over names and toJson writes them in a fixed order. Reading accepts
 * missing, extra and reordered keys, while writing always emits data, token and errors in that
 * order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.solnotor.lorlalia.sdk.android.apis.model.other.Error
import java.lang.reflect.Type

@OptIn(ExperimentalStdlibApi::class)
class BaseResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<BaseResponse<T>>() {
  init {
    // BaseResponse<User> arrives as types = [User]; any other count would make types[0] below
    // wrong or leave the type parameter unresolved.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data", "token", "errors")

  private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0],
      emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  private val nullableListOfErrorAdapter: JsonAdapter<List<Error>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Error::class.java), emptySet(),
      "errors")

  override fun fromJson(reader: JsonReader): BaseResponse<T> {
    var data: T? = null
    var token: String? = null
    var errors: List<Error>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName returns the key's index in options or -1; a repeated key overwrites the
        // earlier value, and absent keys stay null.
        0 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        1 -> token = nullableStringAdapter.fromJson(reader)
        2 -> errors = nullableListOfErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseResponse<T>(
        data = data,
        token = token,
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value: BaseResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value.token)
    writer.name("errors")
    nullableListOfErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }

  /**
   * Capacity 34 is the built string's length: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BaseResponse").append(')') }
}
