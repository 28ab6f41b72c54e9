/*
 * Reads and writes FacilityCustomSettings as a JSON object with facilityInfoUrl and
 * promotionalPictures. fromJson fills locals from matched keys, skips unknown ones and tracks the
 * fields it has seen in a bit mask. When both fields are present it calls the constructor
 * directly. Otherwise it uses the cached reflective constructor, so missing fields take their
 * Kotlin defaults. toJson always writes both keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.facility

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class FacilityCustomSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<FacilityCustomSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("facilityInfoUrl",
      "promotionalPictures")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "facilityInfoUrl")

  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "promotionalPictures")

  @Volatile
  private var constructorRef: Constructor<FacilityCustomSettings>? = null

  public override fun fromJson(reader: JsonReader): FacilityCustomSettings {
    var facilityInfoUrl: String? = null
    var promotionalPictures: Array<String>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          facilityInfoUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("facilityInfoUrl", "facilityInfoUrl", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          promotionalPictures = nullableArrayOfStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The cast below cannot fail, because bit 0 is cleared only after a non-null string was
    // stored.
    if (mask == 3.inv()) {
      return FacilityCustomSettings(facilityInfoUrl as String, promotionalPictures)
    } else {
      // Example: input with only promotionalPictures gives mask ~2. Bit 0 stays set, so the
      // constructor replaces the null facilityInfoUrl with its default.
      val localConstructor = constructorRef ?:
          FacilityCustomSettings::class.java.getDeclaredConstructor(String::class.java,
          Array<String>::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      // The trailing null fills the marker parameter that sets this constructor apart from the
      // primary one.
      return localConstructor.newInstance(facilityInfoUrl, promotionalPictures, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: FacilityCustomSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facilityInfoUrl")
    stringAdapter.toJson(writer, value.facilityInfoUrl)
    writer.name("promotionalPictures")
    nullableArrayOfStringAdapter.toJson(writer, value.promotionalPictures)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FacilityCustomSettings").append(')') }
}
