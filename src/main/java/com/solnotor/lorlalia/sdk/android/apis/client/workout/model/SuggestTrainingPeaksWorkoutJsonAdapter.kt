/*
 * Converts SuggestTrainingPeaksWorkout to and from a JSON object with Moshi. fromJson matches each
 * key against ten fixed names, decodes the value with a delegate adapter for its type, and clears
 * one mask bit for each field it sees. The mask then decides whether the plain constructor or the
 * Kotlin defaults constructor builds the result. toJson writes the same ten names in the same
 * order with the same delegates, and the only mutable state is the cached constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SuggestTrainingPeaksWorkoutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuggestTrainingPeaksWorkout>() {
  /**
   * selectName returns 0 to 9 in this order, and bit n of the mask belongs to name n, so
   * reordering these names also requires changing the when branches and the constructor call to
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guideMeText",
      "physicalActivityShortName", "equipmentName", "prescribedPhysicalActivity",
      "physicalActivityId", "isCardio", "videoUrl", "extData", "pictureUrl",
      "physicalActivityType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "guideMeText")

  private val nullablePrescribedPhysicalActivityAdapter: JsonAdapter<PrescribedPhysicalActivity?> =
      moshi.adapter(PrescribedPhysicalActivity::class.java, emptySet(),
      "prescribedPhysicalActivity")

  /**
   * javaObjectType requests the boxed Boolean, so a JSON null is read as null instead of failing
   * as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isCardio")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "extData")

  @Volatile
  private var constructorRef: Constructor<SuggestTrainingPeaksWorkout>? = null

  /**
   * The capacity of 49 equals the result length: 21 characters for the prefix with its opening
   * parenthesis, 27 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SuggestTrainingPeaksWorkout").append(')')
  }

  override fun fromJson(reader: JsonReader): SuggestTrainingPeaksWorkout? {
    // -1 has all 32 bits set; bit n stays set until field n is read, and a bit that is still set
    // later means the default is used for that parameter.
    var mask = -1
    var guideMeText: String? = null
    var physicalActivityShortName: String? = null
    var equipmentName: String? = null
    var prescribedPhysicalActivity: PrescribedPhysicalActivity? = null
    var physicalActivityId: String? = null
    var isCardio: Boolean? = null
    var videoUrl: String? = null
    var extData: Map<String, String>? = null
    var pictureUrl: String? = null
    var physicalActivityType: String? = null
    reader.beginObject()
    // If a key repeats in the input, the later value replaces the earlier one, and the mask is
    // unchanged because that bit is already cleared.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still counts as present: the field is set to null and its bit is
          // cleared.
          guideMeText = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 0xfffffffe
          mask = mask and 0x1.inv()
        }
        1 -> {
          physicalActivityShortName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 0xfffffffd
          mask = mask and 0x2.inv()
        }
        2 -> {
          equipmentName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 0xfffffffb
          mask = mask and 0x4.inv()
        }
        3 -> {
          prescribedPhysicalActivity = nullablePrescribedPhysicalActivityAdapter.fromJson(reader)
          // $mask = $mask and 0xfffffff7
          mask = mask and 0x8.inv()
        }
        4 -> {
          physicalActivityId = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 0xffffffef
          mask = mask and 0x10.inv()
        }
        5 -> {
          isCardio = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and 0xffffffdf
          mask = mask and 0x20.inv()
        }
        6 -> {
          videoUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 0xffffffbf
          mask = mask and 0x40.inv()
        }
        7 -> {
          extData = nullableMapOfStringStringAdapter.fromJson(reader)
          // $mask = $mask and 0xffffff7f
          mask = mask and 0x80.inv()
        }
        8 -> {
          pictureUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 0xfffffeff
          mask = mask and 0x100.inv()
        }
        9 -> {
          physicalActivityType = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 0xfffffdff
          mask = mask and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with the low ten bits cleared, which happens only when all ten keys were
    // read at least once.
    if (mask == 0xfffffc00.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      return SuggestTrainingPeaksWorkout(
        guideMeText = guideMeText,
        physicalActivityShortName = physicalActivityShortName,
        equipmentName = equipmentName,
        prescribedPhysicalActivity = prescribedPhysicalActivity,
        physicalActivityId = physicalActivityId,
        isCardio = isCardio,
        videoUrl = videoUrl,
        extData = extData,
        pictureUrl = pictureUrl,
        physicalActivityType = physicalActivityType
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SuggestTrainingPeaksWorkout> =
        this.constructorRef ?: SuggestTrainingPeaksWorkout::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java,
        PrescribedPhysicalActivity::class.java, String::class.java, Boolean::class.javaObjectType,
        String::class.java, Map::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        .also { this.constructorRef = it }
    // The mask tells the defaults constructor which parameters take their declared defaults, and
    // all of those are null here. Example: input with only guideMeText and isCardio gives -1 &
    // ~0x1 & ~0x20 = 0xffffffde, so the other eight parameters take defaults.
    return localConstructor.newInstance(
        guideMeText, 
        physicalActivityShortName, 
        equipmentName, 
        prescribedPhysicalActivity, 
        physicalActivityId, 
        isCardio, 
        videoUrl, 
        extData, 
        pictureUrl, 
        physicalActivityType, 
        mask, 
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value: SuggestTrainingPeaksWorkout?) {
    if (value == null) {
      // A null instance is rejected here; wrapping the adapter with nullSafe() deals with null
      // before this method runs.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten names are written even when a value is null, and the writer's serializeNulls setting
    // decides whether a name with a null value shows up in the output.
    writer.beginObject()
    writer.name("guideMeText")
    nullableStringAdapter.toJson(writer, value.guideMeText)
    writer.name("physicalActivityShortName")
    nullableStringAdapter.toJson(writer, value.physicalActivityShortName)
    writer.name("equipmentName")
    nullableStringAdapter.toJson(writer, value.equipmentName)
    writer.name("prescribedPhysicalActivity")
    nullablePrescribedPhysicalActivityAdapter.toJson(writer, value.prescribedPhysicalActivity)
    writer.name("physicalActivityId")
    nullableStringAdapter.toJson(writer, value.physicalActivityId)
    writer.name("isCardio")
    nullableBooleanAdapter.toJson(writer, value.isCardio)
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, value.videoUrl)
    writer.name("extData")
    nullableMapOfStringStringAdapter.toJson(writer, value.extData)
    writer.name("pictureUrl")
    nullableStringAdapter.toJson(writer, value.pictureUrl)
    writer.name("physicalActivityType")
    nullableStringAdapter.toJson(writer, value.physicalActivityType)
    writer.endObject()
  }
}
