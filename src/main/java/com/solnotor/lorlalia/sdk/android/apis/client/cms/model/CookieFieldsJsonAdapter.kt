/*
 * Converts CookieFields to and from JSON through Moshi, reading all three keys with one shared
 * nullable string adapter. fromJson clears one mask bit for each key it reads. If any key was
 * absent, it builds the object through a lazily cached reflective constructor that fills in the
 * defaults. toJson writes the three keys in a fixed order and rejects a null model.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class CookieFieldsJsonAdapter : JsonAdapter<CookieFields> {
  @Volatile
  private var constructorRef: Constructor<CookieFields>? = null

  /**
   * Indexes 0, 1 and 2 from selectName map to bits 0, 1 and 2 of mask0 below, so this order must
   * match the branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("cloudFrontPolicy", "cloudFrontSignature", "cloudFrontKeyPairId")

  private val nullableStringAdapter: JsonAdapter<String?>

  constructor(moshi: Moshi) {
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "cloudFrontPolicy")

  }

  override fun fromJson(reader: JsonReader): CookieFields {
    var mask0 = -1
    var cloudFrontPolicy: String? = null
    var cloudFrontSignature: String? = null
    var cloudFrontKeyPairId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit null is accepted and still clears the bit, and the result is null, the
          // same as the default.
          cloudFrontPolicy = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          cloudFrontSignature = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          cloudFrontKeyPairId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0 to 2 cleared. For example, reading only cloudFrontPolicy and
    // cloudFrontSignature gives -1 and -2 and -3 = -4. The defaults constructor then runs with bit
    // 2 set and leaves cloudFrontKeyPairId null.
    return if (mask0 == -8) {
      // All parameters with defaults are set, invoke the constructor directly
      CookieFields(
          cloudFrontPolicy = cloudFrontPolicy,
          cloudFrontSignature = cloudFrontSignature,
          cloudFrontKeyPairId = cloudFrontKeyPairId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CookieFields> = this.constructorRef ?:
          CookieFields::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(cloudFrontPolicy, cloudFrontSignature, cloudFrontKeyPairId,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: CookieFields?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cloudFrontPolicy")
    this.nullableStringAdapter.toJson(writer, value.cloudFrontPolicy)

    writer.name("cloudFrontSignature")
    this.nullableStringAdapter.toJson(writer, value.cloudFrontSignature)

    writer.name("cloudFrontKeyPairId")
    this.nullableStringAdapter.toJson(writer, value.cloudFrontKeyPairId)

    writer.endObject()
  }

  /**
   * 34 = 21 prefix characters + 12 for the class name + 1 parenthesis.
   */
  override fun toString(): String = buildString (capacity = 34) {
		append("GeneratedJsonAdapter(").append("CookieFields").append(')')
	}
}
