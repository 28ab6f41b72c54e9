/*
 * Converts between JSON objects and Step values with Moshi. fromJson reads four keys and skips any
 * other key: properties as nested objects parsed by the adapter Moshi provides for Properties,
 * extData as a string-to-string map, executionProperties as a string list and position as an
 * integer. As in the Properties adapter, a bitmask of seen keys chooses between the direct
 * constructor and a cached synthetic one that fills absent parameters with their null defaults.
 * toJson writes all four keys back in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class StepJsonAdapter(moshi: Moshi) : JsonAdapter<Step>() {
  /**
   * The index order here, from 0 for properties to 3 for position, drives both the when branches
   * and the mask bits 1, 2, 4 and 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("properties", "extData",
      "executionProperties", "position")

  /**
   * Each list element is handed to Moshi's adapter for Properties, so a failure in one nested
   * object fails the read of the whole Step.
   */
  private val nullableListOfPropertiesAdapter: JsonAdapter<List<Properties>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Properties::class.java),
      emptySet(), "properties")

  /**
   * Both the keys and the values of extData are read as strings.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "extData")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "executionProperties")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "position")

  @Volatile
  private var constructorRef: Constructor<Step>? = null

  override fun fromJson(reader: JsonReader): Step {
    var properties: List<Properties>? = null
    var extData: Map<String, String>? = null
    var executionProperties: List<String>? = null
    var position: Int? = null
    // Starts at -1, and bits 1, 2, 4 and 8 are cleared for the four keys. A key is counted as
    // present even when its JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          properties = nullableListOfPropertiesAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          extData = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          executionProperties = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          position = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys appeared. For example, {"position":3} clears only bit 8,
    // leaving 0xfffffff7, so the reflective constructor fills properties, extData and
    // executionProperties with their defaults while position is 3.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Step(
          properties = properties,
          extData = extData,
          executionProperties = executionProperties,
          position = position
      )
    } else {
      // The parameter types are List, Map, List and the boxed Integer for position, then the
      // primitive int mask and the marker. They must stay aligned with Step's constructor or the
      // lookup throws.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Step> = constructorRef ?:
          Step::class.java.getDeclaredConstructor(List::class.java, Map::class.java, List::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // position is passed as a boxed Int that may be null. The null after mask0 fills the marker
      // slot.
      return localConstructor.newInstance(
          properties,
          extData,
          executionProperties,
          position,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Step?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Absent keys and explicit nulls both end up as null properties, so toJson cannot tell them
    // apart and passes null to each adapter in both cases.
    writer.beginObject()
    writer.name("properties")
    nullableListOfPropertiesAdapter.toJson(writer, value_.properties)
    writer.name("extData")
    nullableMapOfStringStringAdapter.toJson(writer, value_.extData)
    writer.name("executionProperties")
    nullableListOfStringAdapter.toJson(writer, value_.executionProperties)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  /**
   * 26 is 21 for the prefix, 4 for "Step" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Step").append(')')
      }
}
