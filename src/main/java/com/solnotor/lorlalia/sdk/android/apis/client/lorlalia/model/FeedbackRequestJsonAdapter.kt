/*
 * Converts FeedbackRequest to and from a JSON object with twelve known keys. fromJson matches each
 * key by its index in options, keeps the decoded value in a local, and clears that key's bit in a
 * mask. When all twelve keys appeared, it calls the constructor directly; otherwise it calls a
 * cached reflective constructor so that Kotlin defaults fill the missing fields. toJson writes the
 * keys back in the same fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.lorlalia.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class FeedbackRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedbackRequest>() {
    /**
     * selectName returns a key's position in this list, so index 0 must stay type and index 11
     * message to match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "issueType", "name",
            "inputName", "email", "inputEmail", "country", "phoneNumber", "equipmentCode",
            "equipmentModel", "equipmentSerial", "message")

    /**
     * All eleven String fields share this one adapter, even though it is requested under the name
     * of the first field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "equipmentCode")

    /**
     * Caches the defaults constructor after its first lookup. Two threads that race may each look
     * it up once, but both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FeedbackRequest>? = null

    override fun fromJson(reader: JsonReader): FeedbackRequest {
        var type: String? = null
        var issueType: String? = null
        var name: String? = null
        var inputName: String? = null
        var email: String? = null
        var inputEmail: String? = null
        var country: String? = null
        var phoneNumber: String? = null
        var equipmentCode: Int? = null
        var equipmentModel: String? = null
        var equipmentSerial: String? = null
        var message: String? = null
        // Starts with all bits set, and bit i is cleared when the key at options index i is read.
        // A bit still set marks a field that must take its Kotlin default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and because its bit is already cleared,
            // the mask does not change.
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // replaces the empty-string default instead of falling back to it.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    issueType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    inputName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    inputEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    equipmentCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    equipmentModel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    equipmentSerial = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is dropped together with its whole value, including any
                    // nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 11 of -1 gives 0xFFFFF000, which means every key was present and no
        // default is needed.
        if (mask0 == 0xFFFFF000.toInt()) {
            return FeedbackRequest(
                type = type,
                issueType = issueType,
                name = name,
                inputName = inputName,
                email = email,
                inputEmail = inputEmail,
                country = country,
                phoneNumber = phoneNumber,
                equipmentCode = equipmentCode,
                equipmentModel = equipmentModel,
                equipmentSerial = equipmentSerial,
                message = message
            )
        } else {
            // The types mirror FeedbackRequest's constructor parameters in order, followed by the
            // Int mask and the marker type. Reordering or retyping a field in the data class
            // requires the same change here.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FeedbackRequest> =
                this.constructorRef ?:
                    FeedbackRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // For example, if only message was sent, the mask is 0xFFFFF7FF: bits 0 to 10 are set,
            // so type and issueType get an empty string and the other nine fields get null. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(type, issueType, name, inputName, email, inputEmail,
                    country, phoneNumber, equipmentCode, equipmentModel, equipmentSerial, message,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FeedbackRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null field is still passed to its adapter, and whether it appears in the output as
        // null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("issueType")
        nullableStringAdapter.toJson(writer, value.issueType)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("inputName")
        nullableStringAdapter.toJson(writer, value.inputName)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("inputEmail")
        nullableStringAdapter.toJson(writer, value.inputEmail)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)

        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)

        writer.name("equipmentCode")
        nullableIntAdapter.toJson(writer, value.equipmentCode)

        writer.name("equipmentModel")
        nullableStringAdapter.toJson(writer, value.equipmentModel)

        writer.name("equipmentSerial")
        nullableStringAdapter.toJson(writer, value.equipmentSerial)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.endObject()
    }

    /**
     * 37 is the exact length of the result: 21 characters of the prefix, 15 of the class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FeedbackRequest").append(')') }
}
