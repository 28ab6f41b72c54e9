/*
 * Converts ProductItem to and from a JSON object with six keys. fromJson reads keys in any order,
 * rejects an explicit null name and clears one mask bit for each key it reads. If every key
 * appeared it calls the primary constructor; otherwise it uses a cached mask-taking constructor
 * that gives absent fields their declared defaults. toJson passes all six fields to the writer in
 * a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ProductItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProductItem>() {
  /**
   * A key's list position is both the selectName result handled below and the mask bit it clears;
   * for example, periodUnit is 4 and clears 0x10.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("name", "description", "globalId", "periodLength", "periodUnit", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * One nullable adapter is shared by all five optional fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  @Volatile
  private var constructorRef: Constructor<ProductItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ProductItem)"

  override fun fromJson(reader: JsonReader): ProductItem {
    var name: String? = null
    var description: String? = null
    var globalId: String? = null
    var periodLength: String? = null
    var periodUnit: String? = null
    var type: String? = null
    reader.beginObject()
    // Each bit still set marks a parameter that was not read and keeps its default value.
    var index = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            // A JSON null for name is an error, unlike an absent name, which falls back to the
            // default.
            throw Util.unexpectedNull("name", "name", reader)
          }
          index = index and 0x1.inv()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          index = index and 0x2.inv()
        }
        2 -> {
          globalId = nullableStringAdapter.fromJson ( reader )
          index = index and 0x4.inv()
        }
        3 -> {
          periodLength = nullableStringAdapter.fromJson ( reader )
          index = index and 0x8.inv()
        }
        4 -> {
          periodUnit = nullableStringAdapter.fromJson ( reader )
          index = index and 0x10.inv()
        }
        5 -> {
          type = nullableStringAdapter.fromJson ( reader )
          index = index and 0x20.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x3f.inv() is -64, with every bit set except the six low ones, and is reached only when
    // every key was read. Example: an object with just name leaves 0xfffffffe, so description
    // through type take their null defaults.
    if (index == 0x3f.inv()) {
      return ProductItem(
        name = name as String,
        description = description,
        globalId = globalId,
        periodLength = periodLength,
        periodUnit = periodUnit,
        type = type
      )
    } else {
      val localConstructor: Constructor<ProductItem> =
          this.constructorRef ?: ProductItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter; index tells this constructor which arguments
      // to replace with defaults.
      return localConstructor.newInstance(
        name,
        description,
        globalId,
        periodLength,
        periodUnit,
        type,
        index,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProductItem?) {
    // A null item is rejected; callers that need null output must wrap this adapter with
    // nullSafe().
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("globalId")
    nullableStringAdapter.toJson(writer, value_.globalId)
    writer.name("periodLength")
    nullableStringAdapter.toJson(writer, value_.periodLength)
    writer.name("periodUnit")
    nullableStringAdapter.toJson(writer, value_.periodUnit)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
