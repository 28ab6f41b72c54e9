/*
 * Converts PostItemRequestList<T> to and from a JSON object with the single key "item". Moshi
 * supplies one type argument, and init uses it to build a List<T> adapter that does all the list
 * and element work in both directions. fromJson records in a one-bit mask whether the key
 * appeared. It then calls either the constructor directly or Kotlin's defaults constructor, which
 * is looked up by reflection once and then cached.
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

class PostItemRequestListJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<PostItemRequestList<T>>() {
  /**
   * Holds the cached defaults constructor. It is volatile so a value stored on one thread is seen
   * by others, though concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<PostItemRequestList<T>>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("item")

  private val nullableListOfTNullableAnyAdapter: JsonAdapter<List<T>?>

  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
    val type0 = types[0]
    // `types[0]` is the TypeVariable T
    nullableListOfTNullableAnyAdapter = moshi.adapter<List<T>?>(
        Types.newParameterizedType(List::class.java,
        type0), emptySet(), "item")
  }

  override fun fromJson(reader: JsonReader): PostItemRequestList<T> {
    var item_: List<T>? = null
    // Bit 0 stays set while "item" is absent; reading the key turns -1 into -2 (0xfffffffe).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated "item" key overwrites the earlier value, and a JSON null gives a null list.
          item_ = nullableListOfTNullableAnyAdapter.fromJson(reader)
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
      return PostItemRequestList<T>(
        item = item_
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PostItemRequestList<T>> = this.constructorRef ?:
          (PostItemRequestList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<PostItemRequestList<T>>).also { this.constructorRef = it }
      return localConstructor.newInstance(item_, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PostItemRequestList<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item")
    nullableListOfTNullableAnyAdapter.toJson(writer, value_.item)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PostItemRequestList").append(')') }
}
