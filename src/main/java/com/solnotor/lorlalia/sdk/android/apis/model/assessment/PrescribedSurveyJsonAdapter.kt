/*
 * Converts PrescribedSurvey to and from a JSON object, using a boolean adapter for
 * hasPrescribedSurvey and one string adapter for both template fields. fromJson notes in a bit
 * mask which of the three keys appeared. When all three appear, it calls the primary constructor
 * directly. Otherwise it calls the Kotlin defaults constructor by reflection, so absent fields
 * take their declared defaults. That constructor is looked up once and cached in a volatile field
 * shared across calls. toJson writes all three keys and rejects a null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.assessment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrescribedSurveyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrescribedSurvey>() {
    /**
     * Concurrent first calls may each do the lookup and store the result; volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PrescribedSurvey>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("hasPrescribedSurvey",
            "templateId", "templateVersionId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "hasPrescribedSurvey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "templateId")

    override fun fromJson(reader: JsonReader): PrescribedSurvey {
        // When the key is missing, this false is only a placeholder, because the mask tells the
        // constructor to use its own default instead.
        var hasPrescribedSurvey: Boolean = false
        var templateId: String? = null
        var templateVersionId: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hasPrescribedSurvey = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasPrescribedSurvey", "hasPrescribedSurvey", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    templateId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("templateId", "templateId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    templateVersionId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("templateVersionId", "templateVersionId", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 0, 1 and 2 gives -8, so this path runs only when all
        // three keys were read, which also makes the casts below hold. For example, a missing
        // templateVersionId leaves bit 2 set, which gives -4.
        if (mask0 == -8) {
            return PrescribedSurvey(hasPrescribedSurvey = hasPrescribedSurvey, templateId =
                    templateId as String, templateVersionId = templateVersionId as String)
        }
        // Missing properties fall back to the constructor defaults
        val localConstructor: Constructor<PrescribedSurvey> = this.constructorRef
                ?: PrescribedSurvey::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Each set bit in the mask makes the synthetic constructor ignore that argument and use
        // the default, and the trailing null fills its marker parameter.
        return localConstructor.newInstance(hasPrescribedSurvey, templateId, templateVersionId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PrescribedSurvey?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasPrescribedSurvey")
        booleanAdapter.toJson(writer, value.hasPrescribedSurvey)
        writer.name("templateId")
        stringAdapter.toJson(writer, value.templateId)
        writer.name("templateVersionId")
        stringAdapter.toJson(writer, value.templateVersionId)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("PrescribedSurvey").append(')')
        return sb.toString()
    }
}
