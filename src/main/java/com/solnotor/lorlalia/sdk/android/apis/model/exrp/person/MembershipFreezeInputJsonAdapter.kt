/*
 * Converts MembershipFreezeInput to and from JSON with the keys reason, startDate and
 * numberOfMonths. Two shared delegate adapters do the value work, one for nullable strings and one
 * for boxed nullable integers. fromJson clears a mask bit for each key it reads. If all three keys
 * appeared it uses the primary constructor, and otherwise a cached reflective default-argument
 * constructor. The JSON key startDate is stored in the property startdate.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MembershipFreezeInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MembershipFreezeInput>() {
  /**
   * The order fixes the fromJson indexes 0 to 2 and their mask bits 1, 2 and 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reason", "startDate",
      "numberOfMonths")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  /**
   * javaObjectType gives the boxed Integer, so a JSON null can be stored in numberOfMonths.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfMonths")

  @Volatile
  private var constructorRef: Constructor<MembershipFreezeInput>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MembershipFreezeInput").append(')')
  }

  override fun fromJson(reader: JsonReader): MembershipFreezeInput {
    var reason: String? = null
    var startDate: String? = null
    var numberOfMonths: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          numberOfMonths = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared. With only numberOfMonths read, the mask is 0xfffffffb,
    // so bits 0 and 1 stay set and reason and startdate take their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MembershipFreezeInput(
          reason = reason,
          startdate = startDate,
          numberOfMonths = numberOfMonths
      )
    }
    // The parameter types must match the synthetic constructor: two Strings, a boxed Integer, the
    // primitive int mask and the marker type. Any mismatch makes getDeclaredConstructor throw
    // NoSuchMethodException.
    val localConstructor: Constructor<MembershipFreezeInput> = this.constructorRef ?:
        MembershipFreezeInput::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The trailing null fills the marker parameter, which only separates this constructor from the
    // primary one.
    return localConstructor.newInstance(
        reason,
        startDate,
        numberOfMonths,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MembershipFreezeInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startdate)
    writer.name("numberOfMonths")
    nullableIntAdapter.toJson(writer, value_.numberOfMonths)
    writer.endObject()
  }
}
