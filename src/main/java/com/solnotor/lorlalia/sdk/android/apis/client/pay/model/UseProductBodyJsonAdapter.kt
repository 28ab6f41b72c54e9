/*
 * Serializes UseProductBody to and from a JSON object with six keys. While reading, each key
 * clears one bit of a mask. When all six keys are present, the plain constructor is called.
 * Otherwise a reflective defaults constructor, cached in constructorRef, receives the mask so that
 * the absent properties keep their declared defaults. toJson writes every key under its JSON name.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UseProductBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UseProductBody>() {
  /**
   * The order here matters: selectName returns the index in this list, and both the when branches
   * and the mask bits follow it, so "entityId" is index 1 and bit 0x2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("executionMode", "entityId",
      "entityItemId", "availabilityExtendedAfterUsage", "canBeRevertedAfterUsage",
      "calendarEventName")

  private val nullableExecutionModeAdapter: JsonAdapter<ExecutionMode?> =
    moshi.adapter(ExecutionMode::class.java, emptySet(), "executionMode")

  /**
   * This one String adapter serves activityId, itemId and calendarEventName, and the Boolean
   * adapter below serves both flags.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "activityId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "availabilityExtendedAfterUsage")

  @Volatile
  private var constructorRef: Constructor<UseProductBody>? = null

  /**
   * 36 = 21 + 14 + 1, the exact length of "GeneratedJsonAdapter(UseProductBody)".
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("UseProductBody").append(')')
  }

  override fun fromJson(reader: JsonReader): UseProductBody {
    var executionMode: ExecutionMode? = null
    var activityId: String? = null
    var itemId: String? = null
    var availabilityExtendedAfterUsage: Boolean? = null
    var canBeRevertedAfterUsage: Boolean? = null
    var calendarEventName: String? = null
    // Bit n of the mask stays set until the key at index n of options is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // When a key repeats, the later value overwrites the earlier one; its bit is already
      // cleared, so the mask does not change.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          executionMode = nullableExecutionModeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          activityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          itemId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          availabilityExtendedAfterUsage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          canBeRevertedAfterUsage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          // An explicit JSON null still clears the bit, so null is passed on as a real argument
          // and does not count as absent.
          calendarEventName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()

    // -64 is -1 with the low six bits cleared, meaning all six keys appeared. If only "entityId"
    // was sent, mask0 becomes -1 and ~2 = -3, the else branch runs, and the other five properties
    // take their defaults.
    if (mask0 == -64) {
      return UseProductBody(
          executionMode = executionMode,
          activityId = activityId,
          itemId = itemId,
          availabilityExtendedAfterUsage = availabilityExtendedAfterUsage,
          canBeRevertedAfterUsage = canBeRevertedAfterUsage,
          calendarEventName = calendarEventName
      )
    } else {
      // The parameter types must match the property order of the constructor, followed by the Int
      // mask and the marker; once found, the constructor is stored so later reads skip the lookup.
      val localConstructor: Constructor<UseProductBody> = this.constructorRef ?:
          UseProductBody::class.java.getDeclaredConstructor(ExecutionMode::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          executionMode,
          activityId,
          itemId,
          availabilityExtendedAfterUsage,
          canBeRevertedAfterUsage,
          calendarEventName,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * All six keys are written even when a value is null; whether a null entry actually appears in
   * the output then depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: UseProductBody?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("executionMode")
    nullableExecutionModeAdapter.toJson(writer, value_.executionMode)
    writer.name("entityId")
    nullableStringAdapter.toJson(writer, value_.activityId)
    writer.name("entityItemId")
    nullableStringAdapter.toJson(writer, value_.itemId)
    writer.name("availabilityExtendedAfterUsage")
    nullableBooleanAdapter.toJson(writer, value_.availabilityExtendedAfterUsage)
    writer.name("canBeRevertedAfterUsage")
    nullableBooleanAdapter.toJson(writer, value_.canBeRevertedAfterUsage)
    writer.name("calendarEventName")
    nullableStringAdapter.toJson(writer, value_.calendarEventName)
    writer.endObject()
  }
}
