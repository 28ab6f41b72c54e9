/*
 * Converts CustomPrivacyConsent to and from a JSON object with the keys extendedAttributeKey and
 * extendedAttributeValue. fromJson matches names against a prebuilt option table and stores each
 * value in a local. For every key it sees, it clears one bit of a mask. It then builds the object
 * directly or through the Kotlin default-argument constructor, which it finds by reflection and
 * caches. toJson writes both keys in a fixed order through one shared nullable string adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomPrivacyConsentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomPrivacyConsent>() {
  /**
   * The order fixes the indexes used in fromJson: 0 is the key field and 1 is the value field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("extendedAttributeKey",
      "extendedAttributeValue")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<CustomPrivacyConsent>? = null

  /**
   * The capacity of 42 is the exact length: 21 characters of prefix, 20 of class name and 1
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CustomPrivacyConsent").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomPrivacyConsent {
    var key: String? = null
    var value: String? = null
    // All bits start set, and a cleared bit marks a parameter present in the JSON, even as an
    // explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared, so both keys were seen. With only extendedAttributeKey
    // present the mask is 0xfffffffe, and the reflective path runs with bit 1 still set, so value
    // takes its default of null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CustomPrivacyConsent(
          key = key,
          value = value
      )
    }
    // The constructor is cached after the first lookup, and concurrent callers that both look it
    // up get the same constructor.
    val localConstructor: Constructor<CustomPrivacyConsent> = this.constructorRef ?:
        CustomPrivacyConsent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
        key, value,
        mask0, null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CustomPrivacyConsent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extendedAttributeKey")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("extendedAttributeValue")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
