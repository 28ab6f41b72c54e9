/*
 * Converts between JSON objects and Properties values using Moshi. fromJson reads twelve known
 * keys by index into locals and skips any other key. toJson writes the same twelve keys back in a
 * fixed order. While reading, a bitmask records which keys were seen. When every key was present,
 * the primary constructor is called directly; otherwise a reflectively found defaults constructor
 * receives the mask, so missing parameters take their declared defaults. The value adapters come
 * from the Moshi instance passed in and are shared by fields of the same type, and the looked-up
 * constructor is cached for later calls.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class PropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<Properties>() {
  /**
   * The position of each name here is the index that selectName returns. That index picks both the
   * branch in fromJson and the mask bit that is cleared, so reordering this list means changing
   * both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("unitOfMeasure",
      "numberOfDecimals", "measurementUnitFormat", "isCalculated", "value", "formattedDisplayValue",
      "formattedValue", "physicalProperty", "displayValue", "unitOfMeasureShortString",
      "displayName", "name")

  /**
   * This one nullable string adapter serves all eight string fields, not just the one named in the
   * call.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "unitOfMeasure")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfDecimals")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isCalculated")

  /**
   * Used for both the value and displayValue keys.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<Properties>? = null

  override fun fromJson(reader: JsonReader): Properties {
    var unitOfMeasure: String? = null
    var numberOfDecimals: Int? = null
    var measurementUnitFormat: String? = null
    var isCalculated: Boolean? = null
    var value: Double? = null
    var formattedDisplayValue: String? = null
    var formattedValue: String? = null
    var physicalProperty: String? = null
    var displayValueSafe: Double? = null
    var unitOfMeasureShortString: String? = null
    var displayName: String? = null
    var name: String? = null
    // Starts with all 32 bits set. Bit i (0 to 11) is cleared when key i is read, even if its JSON
    // value is null, so a bit still set means that key was absent. A repeated key overwrites the
    // local again and leaves its bit cleared.
    var mask0 = -1
    // beginObject throws if the next token is not the start of an object, so a top-level JSON null
    // is rejected here rather than turned into a Properties.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          unitOfMeasure = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          numberOfDecimals = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          measurementUnitFormat = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          isCalculated = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          value = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          formattedDisplayValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          formattedValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          physicalProperty = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          displayValueSafe = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          unitOfMeasureShortString = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x400.inv())
        }
        11 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x800.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 is -1 with only the low twelve bits cleared, which means all twelve keys were
    // present. For example, input with only "value" and "name" clears 0x10 and 0x800, leaving
    // 0xfffff7ef, so the reflective branch runs with the ten other bits still set.
    if (mask0 == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Properties(
          unitOfMeasure = unitOfMeasure,
          numberOfDecimals = numberOfDecimals,
          measurementUnitFormat = measurementUnitFormat,
          isCalculated = isCalculated,
          value = value,
          formattedDisplayValue = formattedDisplayValue,
          formattedValue = formattedValue,
          physicalProperty = physicalProperty,
          displayValue = displayValueSafe,
          unitOfMeasureShortString = unitOfMeasureShortString,
          displayName = displayName,
          name = name
      )
    } else {
      // The parameter list must match the primary constructor's twelve types in order, followed by
      // the primitive int mask and the marker type that together identify Kotlin's synthetic
      // defaults constructor. Any mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Properties> = constructorRef ?:
          Properties::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
          String::class.java, Boolean::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Arguments for absent keys are null placeholders, and the constructor replaces each one
      // whose mask bit is set with that parameter's default. The trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
          unitOfMeasure,
          numberOfDecimals,
          measurementUnitFormat,
          isCalculated,
          value,
          formattedDisplayValue,
          formattedValue,
          physicalProperty,
          displayValueSafe,
          unitOfMeasureShortString,
          displayName,
          name,
          mask0,
          null
      )
    }
  }

  /**
   * Unlike a JSON null on the read side, a null object here is rejected instead of being written
   * as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including null ones, in the same order as the options list.
    // displayValue is written under the same key that fromJson stores into displayValueSafe.
    writer.beginObject()
    writer.name("unitOfMeasure")
    nullableStringAdapter.toJson(writer, value_.unitOfMeasure)
    writer.name("numberOfDecimals")
    nullableIntAdapter.toJson(writer, value_.numberOfDecimals)
    writer.name("measurementUnitFormat")
    nullableStringAdapter.toJson(writer, value_.measurementUnitFormat)
    writer.name("isCalculated")
    nullableBooleanAdapter.toJson(writer, value_.isCalculated)
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("formattedDisplayValue")
    nullableStringAdapter.toJson(writer, value_.formattedDisplayValue)
    writer.name("formattedValue")
    nullableStringAdapter.toJson(writer, value_.formattedValue)
    writer.name("physicalProperty")
    nullableStringAdapter.toJson(writer, value_.physicalProperty)
    writer.name("displayValue")
    nullableDoubleAdapter.toJson(writer, value_.displayValue)
    writer.name("unitOfMeasureShortString")
    nullableStringAdapter.toJson(writer, value_.unitOfMeasureShortString)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * The capacity of 32 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 10 for "Properties" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Properties").append(')')
      }
}
