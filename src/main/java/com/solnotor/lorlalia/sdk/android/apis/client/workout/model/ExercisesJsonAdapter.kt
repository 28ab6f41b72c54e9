/*
 * Converts between JSON objects and Exercises values with Moshi. fromJson reads each known key
 * through a delegate adapter for its type into a local variable, and clears one bit per key seen
 * across two Int masks. After the object ends, it calls the primary constructor when every key
 * appeared. Otherwise it calls the Kotlin default-argument constructor, found by reflection once
 * and cached in constructorRef, so absent keys take the defaults Exercises declares. toJson writes
 * all 33 keys in a fixed order, and the JSON key hasBeenAdded is tied to the isCalculated property
 * in both directions.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor
import java.util.Date

/**
 * The Moshi instance is used only by the field initializers to look up delegate adapters; it is
 * not kept as a property.
 */
class ExercisesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Exercises>() {
  /**
   * Capacity 31 is the exact length of the result: 21 characters for the prefix, 9 for Exercises
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Exercises").append(')')
    }

  /**
   * The position of each name is the index selectName returns, and the when branches and mask bits
   * below key on those indices, so this list, the branches and the bits must change together; for
   * example hasBeenAdded is index 20 and clears bit 0x100000.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calories", "videoUrl", "doneCalories", "pictureUrl", "equipmentName", "equipmentConnectedDevice", "tutorialVideoUrl", "equipmentFamily", "doneOn", "steps", "target", "equipmentCode", "executionStatus", "physicalActivityId", "duration", "physicalActivityType", "bodyParts", "canBeDoneOnEquipments", "position", "name", "hasBeenAdded", "constraints", "doneMove", "properties", "executionProperties", "changeSide", "extData", "qrCodeEnabledOnTraining", "equipmentPictureUrl", "move", "targets", "idCr", "muscles")

  /**
   * Shared by all eight Int-valued keys; the boxed Integer type lets a JSON null come back as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "calories")

  /**
   * Shared by the twelve String-valued keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "videoUrl")

  /**
   * How dates are parsed and written depends on the Date adapter the given Moshi instance
   * supplies; the lookup runs when this adapter is built, so a failure surfaces then and not on
   * first read.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "doneOn")

  /**
   * The element adapters for list types are resolved here by parameterized type, when this adapter
   * is built.
   */
  private val nullableListOfStepAdapter: JsonAdapter<List<Step>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Step::class.java), emptySet(),
      "steps")

  private val nullableListOfBodyPartsAdapter: JsonAdapter<List<BodyParts>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BodyParts::class.java), emptySet(),
      "bodyParts")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "canBeDoneOnEquipments")

  /**
   * Serves hasBeenAdded, changeSide and qrCodeEnabledOnTraining; the last argument is only the
   * field name Moshi can quote in an error.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCalculated")

  private val nullableListOfConstraintsAdapter: JsonAdapter<List<Constraints>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Constraints::class.java),
      emptySet(), "constraints")

  private val nullableListOfPropertiesAdapter: JsonAdapter<List<Properties>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Properties::class.java),
      emptySet(), "properties")

  /**
   * Used for both executionProperties and targets.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "executionProperties")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "extData")

  private val nullableListOfMusclesAdapter: JsonAdapter<List<Muscles>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Muscles::class.java), emptySet(),
      "muscles")

  /**
   * Caches the reflective constructor, which is looked up only once a JSON object lacking at least
   * one key has been read.
   */
  @Volatile
  private var constructorRef: Constructor<Exercises>? = null

  public override fun fromJson(reader: JsonReader): Exercises? {
    // A null local cannot tell an absent key from an explicit JSON null, which is why presence is
    // tracked separately in the masks below.
    var calories: Int? = null
    var videoUrl: String? = null
    var doneCalories: Int? = null
    var pictureUrl: String? = null
    var equipmentName: String? = null
    var equipmentConnectedDevice: String? = null
    var tutorialVideoUrl: String? = null
    var equipmentFamily: String? = null
    var doneOn: Date? = null
    var steps: List<Step>? = null
    var target: String? = null
    var equipmentCode: Int? = null
    var executionStatus: String? = null
    var physicalActivityId: String? = null
    var duration: Int? = null
    var physicalActivityType: String? = null
    var bodyParts: List<BodyParts>? = null
    var canBeDoneOnEquipments: List<Int>? = null
    var position: Int? = null
    var name: String? = null
    var hasBeenAdded: Boolean? = null
    var constraints: List<Constraints>? = null
    var doneMove: Int? = null
    var properties: List<Properties>? = null
    var executionProperties: List<String>? = null
    var changeSide: Boolean? = null
    var extData: Map<String, String>? = null
    var qrCodeEnabledOnTraining: Boolean? = null
    var equipmentPictureUrl: String? = null
    var move: Int? = null
    var targets: List<String>? = null
    var idCr: Int? = null
    var muscles: List<Muscles>? = null
    // Every bit starts set, meaning the key has not been seen; bits 0 to 31 of mask0 follow
    // options indices 0 to 31, and bit 0 of mask1 follows muscles, the 33rd key. The Kotlin
    // default-argument constructor treats a set bit as use the default.
    var mask0 = -1
    var mask1 = -1
    // The input must be a JSON object; any other token makes beginObject throw.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the next name in options, or -1 and leaves an unknown name
      // unconsumed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next name.
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value; its bit is already clear.
        0 -> {
          calories = nullableIntAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is passed as
          // null and not replaced by the property default.
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          videoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          doneCalories = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          pictureUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          equipmentName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          equipmentConnectedDevice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          tutorialVideoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          equipmentFamily = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          doneOn = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          steps = nullableListOfStepAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          target = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          equipmentCode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          executionStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          physicalActivityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          duration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          physicalActivityType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          bodyParts = nullableListOfBodyPartsAdapter.fromJson(reader)
          mask0 = mask0 and 0x010000.inv()
        }
        17 -> {
          canBeDoneOnEquipments = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x020000.inv()
        }
        18 -> {
          position = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x040000.inv()
        }
        19 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x080000.inv()
        }
        // The JSON key hasBeenAdded is read into this local, which is passed to the isCalculated
        // parameter.
        20 -> {
          hasBeenAdded = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          constraints = nullableListOfConstraintsAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          doneMove = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x400000.inv()
        }
        23 -> {
          properties = nullableListOfPropertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0x800000.inv()
        }
        24 -> {
          executionProperties = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> {
          changeSide = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000000.inv()
        }
        26 -> {
          extData = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000000.inv()
        }
        27 -> {
          qrCodeEnabledOnTraining = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000000.inv()
        }
        28 -> {
          equipmentPictureUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          move = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          targets = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000000.inv()
        }
        // 0x80000000 exceeds Int.MAX_VALUE and is therefore a Long literal; toInt() gives
        // Int.MIN_VALUE, and inv() gives 0x7FFFFFFF, which clears only the sign bit.
        31 -> {
          idCr = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000000.toInt().inv()
        }
        // Index 32 does not fit in one Int, so muscles uses bit 0 of the second mask.
        32 -> {
          muscles = nullableListOfMusclesAdapter.fromJson(reader)
          mask1 = mask1 and 0x01.inv()
        }
        else -> {
        }
      }
    }
    // The masks are checked only after the closing brace is consumed.
    reader.endObject()
    // All 33 keys seen means every bit of mask0 is clear and mask1 has only bit 0 clear, its other
    // 31 bits never touched, which gives 0xfffffffe. For example, an object missing only idCr
    // leaves mask0 at Int.MIN_VALUE, so the reflective path runs.
    if (mask0 == 0 && mask1 == 0xfffffffe.toInt()) {
      // Every parameter has a value taken from the JSON, so no default is needed and reflection is
      // skipped.
      return Exercises(
          calories = calories,
          videoUrl = videoUrl,
          doneCalories = doneCalories,
          pictureUrl = pictureUrl,
          equipmentName = equipmentName,
          equipmentConnectedDevice = equipmentConnectedDevice,
          tutorialVideoUrl = tutorialVideoUrl,
          equipmentFamily = equipmentFamily,
          doneOn = doneOn,
          steps = steps,
          target = target,
          equipmentCode = equipmentCode,
          executionStatus = executionStatus,
          physicalActivityId = physicalActivityId,
          duration = duration,
          physicalActivityType = physicalActivityType,
          bodyParts = bodyParts,
          canBeDoneOnEquipments = canBeDoneOnEquipments,
          position = position,
          name = name,
          isCalculated = hasBeenAdded,
          constraints = constraints,
          doneMove = doneMove,
          properties = properties,
          executionProperties = executionProperties,
          changeSide = changeSide,
          extData = extData,
          qrCodeEnabledOnTraining = qrCodeEnabledOnTraining,
          equipmentPictureUrl = equipmentPictureUrl,
          move = move,
          targets = targets,
          idCr = idCr,
          muscles = muscles
      )
    } else {
      // The cached field is read once into a local, so the check and the use below see the same
      // value.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter list must match the synthetic constructor of Exercises exactly: the 33
        // property types in declaration order, then two Int masks (one per 32 parameters) and the
        // DefaultConstructorMarker. If the properties of Exercises change, this lookup throws
        // NoSuchMethodException.
        localConstructor =
            Exercises::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Date::class.java,
            List::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
            String::class.java, Int::class.javaObjectType, String::class.java, List::class.java,
            List::class.java, Int::class.javaObjectType, String::class.java,
            Boolean::class.javaObjectType, List::class.java, Int::class.javaObjectType,
            List::class.java, List::class.java, Boolean::class.javaObjectType, Map::class.java,
            Boolean::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            List::class.java, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).apply {
            // Concurrent first calls may each perform the lookup and store an equal constructor;
            // later calls reuse the cached one.
            this@ExercisesJsonAdapter.constructorRef = this
          }

      }
      // The masks are passed as read, so each key absent from the JSON keeps its bit set and gets
      // the default Exercises declares. The trailing null is the marker argument.
      return localConstructor!!.newInstance(
          calories,
          videoUrl,
          doneCalories,
          pictureUrl,
          equipmentName,
          equipmentConnectedDevice,
          tutorialVideoUrl,
          equipmentFamily,
          doneOn,
          steps,
          target,
          equipmentCode,
          executionStatus,
          physicalActivityId,
          duration,
          physicalActivityType,
          bodyParts,
          canBeDoneOnEquipments,
          position,
          name,
          hasBeenAdded,
          constraints,
          doneMove,
          properties,
          executionProperties,
          changeSide,
          extData,
          qrCodeEnabledOnTraining,
          equipmentPictureUrl,
          move,
          targets,
          idCr,
          muscles,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Every key is written even when its value is null; whether null entries reach the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Exercises?) {
    // A null Exercises is rejected rather than written as JSON null; an adapter wrapped with
    // nullSafe() handles that case before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("calories")
    nullableIntAdapter.toJson(writer, value_.calories)
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, value_.videoUrl)
    writer.name("doneCalories")
    nullableIntAdapter.toJson(writer, value_.doneCalories)
    writer.name("pictureUrl")
    nullableStringAdapter.toJson(writer, value_.pictureUrl)
    writer.name("equipmentName")
    nullableStringAdapter.toJson(writer, value_.equipmentName)
    writer.name("equipmentConnectedDevice")
    nullableStringAdapter.toJson(writer, value_.equipmentConnectedDevice)
    writer.name("tutorialVideoUrl")
    nullableStringAdapter.toJson(writer, value_.tutorialVideoUrl)
    writer.name("equipmentFamily")
    nullableStringAdapter.toJson(writer, value_.equipmentFamily)
    writer.name("doneOn")
    nullableDateAdapter.toJson(writer, value_.doneOn)
    writer.name("steps")
    nullableListOfStepAdapter.toJson(writer, value_.steps)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("equipmentCode")
    nullableIntAdapter.toJson(writer, value_.equipmentCode)
    writer.name("executionStatus")
    nullableStringAdapter.toJson(writer, value_.executionStatus)
    writer.name("physicalActivityId")
    nullableStringAdapter.toJson(writer, value_.physicalActivityId)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("physicalActivityType")
    nullableStringAdapter.toJson(writer, value_.physicalActivityType)
    writer.name("bodyParts")
    nullableListOfBodyPartsAdapter.toJson(writer, value_.bodyParts)
    writer.name("canBeDoneOnEquipments")
    nullableListOfIntAdapter.toJson(writer, value_.canBeDoneOnEquipments)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value_.position)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    // isCalculated is written under the hasBeenAdded key, mirroring fromJson, so a round trip
    // keeps the value.
    writer.name("hasBeenAdded")
    nullableBooleanAdapter.toJson(writer, value_.isCalculated)
    writer.name("constraints")
    nullableListOfConstraintsAdapter.toJson(writer, value_.constraints)
    writer.name("doneMove")
    nullableIntAdapter.toJson(writer, value_.doneMove)
    writer.name("properties")
    nullableListOfPropertiesAdapter.toJson(writer, value_.properties)
    writer.name("executionProperties")
    nullableListOfStringAdapter.toJson(writer, value_.executionProperties)
    writer.name("changeSide")
    nullableBooleanAdapter.toJson(writer, value_.changeSide)
    writer.name("extData")
    nullableMapOfStringStringAdapter.toJson(writer, value_.extData)
    writer.name("qrCodeEnabledOnTraining")
    nullableBooleanAdapter.toJson(writer, value_.qrCodeEnabledOnTraining)
    writer.name("equipmentPictureUrl")
    nullableStringAdapter.toJson(writer, value_.equipmentPictureUrl)
    writer.name("move")
    nullableIntAdapter.toJson(writer, value_.move)
    writer.name("targets")
    nullableListOfStringAdapter.toJson(writer, value_.targets)
    writer.name("idCr")
    nullableIntAdapter.toJson(writer, value_.idCr)
    writer.name("muscles")
    nullableListOfMusclesAdapter.toJson(writer, value_.muscles)
    writer.endObject()
  }
}
