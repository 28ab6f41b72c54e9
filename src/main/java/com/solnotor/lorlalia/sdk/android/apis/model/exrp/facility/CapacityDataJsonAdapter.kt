/*
 * Converts CapacityData to and from a JSON object with the keys maxCapacity, currentlyCheckedIn,
 * availableSpots and reservedSpots. fromJson matches each key through the options table, reads its
 * value with the shared Int adapter and clears one mask bit per field read. The mask then picks
 * either the plain constructor or the reflective default-filling one, whose lookup is cached in
 * constructorRef. toJson writes all four keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.facility

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class CapacityDataJsonAdapter(moshi: Moshi) : JsonAdapter<CapacityData>() {
  /**
   * The order of names here fixes the index selectName returns, so reordering it changes which
   * branch below fills which field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("maxCapacity",
      "currentlyCheckedIn", "availableSpots", "reservedSpots")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "maxCapacity")

  /**
   * Looked up on first need; Volatile makes the stored reference visible to other threads, and a
   * race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CapacityData>? = null

  public override fun fromJson(reader: JsonReader): CapacityData {
    var maxCapacity: Int = 0
    var currentlyCheckedIn: Int = 0
    var availableSpots: Int = 0
    var reservedSpots: Int = 0
    // All bits start set, and each field's bit is cleared once its key is read. Any bit left set
    // tells the Kotlin default-argument constructor to use that field's default. A JSON null for
    // any field throws instead of falling back to 0.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          maxCapacity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxCapacity",
              "maxCapacity", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          currentlyCheckedIn = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("currentlyCheckedIn", "currentlyCheckedIn", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          availableSpots = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("availableSpots", "availableSpots", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          reservedSpots = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("reservedSpots", "reservedSpots", reader)
          mask = mask and (8.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input with only maxCapacity and reservedSpots leaves mask as ~9. Bits 2 and 4 stay
    // set, so currentlyCheckedIn and availableSpots fall back to 0.
    if (mask == 0xf.inv()) {
      return CapacityData(maxCapacity, currentlyCheckedIn, availableSpots, reservedSpots)
    } else {
      val localConstructor = constructorRef ?:
          CapacityData::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      return localConstructor.newInstance(maxCapacity, currentlyCheckedIn, availableSpots,
          reservedSpots, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: CapacityData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxCapacity")
    intAdapter.toJson(writer, value.maxCapacity)
    writer.name("currentlyCheckedIn")
    intAdapter.toJson(writer, value.currentlyCheckedIn)
    writer.name("availableSpots")
    intAdapter.toJson(writer, value.availableSpots)
    writer.name("reservedSpots")
    intAdapter.toJson(writer, value.reservedSpots)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CapacityData").append(')') }
}
