/*
 * Converts MembershipTransferInput to and from a JSON object with the keys transferDate, clubName
 * and newMemberShipType, all handled by one shared nullable string adapter. fromJson matches names
 * by index, stores each value in a local and clears that key's mask bit. It skips unknown names
 * together with their values. When all three keys were seen it calls the primary constructor.
 * Otherwise it calls the reflective default-argument constructor, which is looked up once and kept
 * in constructorRef. toJson writes the three keys in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MembershipTransferInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MembershipTransferInput>() {
  /**
   * The order fixes the indexes 0 to 2 used by fromJson and their mask bits 1, 2 and 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transferDate", "clubName",
      "newMemberShipType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "transferDate")

  @Volatile
  private var constructorRef: Constructor<MembershipTransferInput>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MembershipTransferInput").append(')')
  }

  override fun fromJson(reader: JsonReader): MembershipTransferInput {
    var transferDate: String? = null
    var clubName: String? = null
    var newMemberShipType: String? = null
    // The mask starts at -1 with every bit set, so any key that never appears keeps its bit and
    // later gets its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          transferDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          clubName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          newMemberShipType = nullableStringAdapter.fromJson(reader)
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
    // For example, if clubName and newMemberShipType are present but transferDate is missing, the
    // mask is 0xfffffff9. That fails this check, so bit 0 makes the reflective constructor default
    // transferDate to null.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MembershipTransferInput(
          transferDate = transferDate,
          clubName = clubName,
          newMemberShipType = newMemberShipType
      )
    }
    // Three String parameters are followed by the primitive int mask and the marker type, matching
    // the synthetic default-argument constructor.
    val localConstructor: Constructor<MembershipTransferInput> = this.constructorRef ?:
        MembershipTransferInput::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // mask0 tells the synthetic constructor which of the three parameters to replace with
    // defaults, and null fills its marker.
    return localConstructor.newInstance(
        transferDate,
        clubName,
        newMemberShipType,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MembershipTransferInput?) {
    // Only non-null instances are written, and a null needs this adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transferDate")
    nullableStringAdapter.toJson(writer, value_.transferDate)
    writer.name("clubName")
    nullableStringAdapter.toJson(writer, value_.clubName)
    writer.name("newMemberShipType")
    nullableStringAdapter.toJson(writer, value_.newMemberShipType)
    writer.endObject()
  }
}
