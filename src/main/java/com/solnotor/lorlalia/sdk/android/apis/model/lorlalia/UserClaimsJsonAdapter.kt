/*
 * Reads and writes the three UserClaims booleans as a JSON object with Moshi. fromJson records in
 * a bit mask which of the three keys appeared. When all three did, it calls the primary
 * constructor; otherwise it passes the mask to Kotlin's default-argument constructor, which it
 * finds by reflection once and keeps in constructorRef. toJson always writes all three keys in a
 * fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserClaimsJsonAdapter(moshi: Moshi) : JsonAdapter<UserClaims>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "acceptPolicyTermCondition", "acceptSensitiveDataProcessing", 
      "acceptMarketingTermCondition")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "acceptPolicyTermCondition")

  /**
   * Filled in lazily on the first read that lacks a key. Volatile makes a stored constructor
   * visible to other threads; if two threads race, each looks it up and either copy serves.
   */
  @Volatile
  private var constructorRef: Constructor<UserClaims>? = null

  override fun fromJson(reader: JsonReader): UserClaims {
    // Each bit starts set, meaning "use the UserClaims default". Bits 0, 1 and 2 belong to the
    // three keys in options order, and a bit is cleared when its key is read.
    var mask0 = -1
    // The false starting values only fill argument slots; for an absent key the set mask bit makes
    // the constructor ignore them.
    var acceptPolicyTermCondition: Boolean? = false
    var acceptSensitiveDataProcessing: Boolean? = false
    var acceptMarketingTermCondition: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of falling back to the default, and a repeated key
          // simply overwrites the earlier value.
          acceptPolicyTermCondition = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("acceptPolicyTermCondition", "acceptPolicyTermCondition",
              reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          acceptSensitiveDataProcessing = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("acceptSensitiveDataProcessing", "acceptSensitiveDataProcessing",
              reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          acceptMarketingTermCondition = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("acceptMarketingTermCondition", "acceptMarketingTermCondition",
              reader)
          mask0 = mask0 and (4.inv())
        }
      }
    }
    reader.endObject()
    // Seeing all three keys leaves -1 with its low three bits cleared, which is 0xfffffff8.
    // Example: if only acceptPolicyTermCondition is present, mask0 is 0xfffffffe, so the else
    // branch runs and the other two take their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      UserClaims(
          acceptPolicyTermCondition = acceptPolicyTermCondition!!,
          acceptSensitiveDataProcessing = acceptSensitiveDataProcessing!!,
          acceptMarketingTermCondition = acceptMarketingTermCondition!!
      )
    } else {
      val localConstructor: Constructor<UserClaims> = this.constructorRef ?:
          UserClaims::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          acceptPolicyTermCondition,
          acceptSensitiveDataProcessing,
          acceptMarketingTermCondition,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserClaims?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acceptPolicyTermCondition")
    booleanAdapter.toJson(writer, value_.acceptPolicyTermCondition)
    writer.name("acceptSensitiveDataProcessing")
    booleanAdapter.toJson(writer, value_.acceptSensitiveDataProcessing)
    writer.name("acceptMarketingTermCondition")
    booleanAdapter.toJson(writer, value_.acceptMarketingTermCondition)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserClaims").append(')') }
}
