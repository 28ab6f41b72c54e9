/*
 * Converts SignedCookie to and from a JSON object with Moshi. fromJson reads cookieFields, which
 * may be null, and cookieValue, which may be absent but not null, and records which keys it saw in
 * a two-bit mask. When both keys appear it calls the constructor directly. Otherwise it
 * reflectively calls the constructor that accepts defaults, so a missing cookieValue becomes the
 * empty string. toJson writes both keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter that reads and writes [SignedCookie] as JSON.
 */
public class SignedCookieJsonAdapter(moshi: Moshi) : JsonAdapter<SignedCookie>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cookieFields",
            "cookieValue")

    private val nullableCookieFieldsAdapter: JsonAdapter<CookieFields?> =
            moshi.adapter(CookieFields::class.java, emptySet(), "cookieFields")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cookieValue")

    /**
     * Cached reflective constructor, found on the first object that lacks a key; concurrent first
     * calls may each look it up, then one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<SignedCookie>? = null

    /**
     * Capacity 34 fits "GeneratedJsonAdapter(" (21 chars), "SignedCookie" (12) and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("SignedCookie").append(')') }

    override fun fromJson(reader: JsonReader): SignedCookie {
        var cookieFields: CookieFields? = null
        var cookieValue: String? = null
        // Bit 0 tracks cookieFields and bit 1 tracks cookieValue; each is cleared when its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cookieFields = nullableCookieFieldsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cookieValue = stringAdapter.fromJson(reader)
                    // An explicit JSON null for cookieValue throws JsonDataException instead of
                    // defaulting to the empty string.
                    if (cookieValue == null) {
                        throw Util.unexpectedNull("cookieValue", "cookieValue",
                                reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were read. An empty object leaves -1
        // and one with only cookieFields leaves -2; both take the reflective path, where the set
        // bits select defaults.
        if (mask0 == -4) {
            return SignedCookie(
                cookieFields = cookieFields,
                cookieValue = cookieValue as String
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SignedCookie> =
                this.constructorRef ?: SignedCookie::class.java.getDeclaredConstructor(
                    CookieFields::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                cookieFields,
                cookieValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SignedCookie?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("cookieFields")
        nullableCookieFieldsAdapter.toJson(writer, value.cookieFields)
        writer.name("cookieValue")
        stringAdapter.toJson(writer, value.cookieValue)
        writer.endObject()
    }
}
