/*
 * Moshi adapter for AuthSsoResponse, a JSON object with one optional key, ssoAuthToken. fromJson
 * records in a bit mask which properties appeared and calls the primary constructor only when all
 * did. Otherwise it uses the Kotlin defaults constructor, found once by reflection and cached.
 * toJson writes the single key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class AuthSsoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthSsoResponse>() {

    @Volatile
    private var constructorRef: Constructor<AuthSsoResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("ssoAuthToken")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ssoAuthToken")

    override fun fromJson(reader: JsonReader): AuthSsoResponse {
        var ssoAuthToken: String? = null
        // All bits start set. Bit 0 stands for ssoAuthToken and is cleared once the key is read,
        // so -1 and 1.inv() gives -2.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ssoAuthToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the key was present, so no default has to be applied.
        if (mask == -2) {
            return AuthSsoResponse(ssoAuthToken)
        }
        // Absent properties get their defaults through the synthetic defaults constructor
        val localConstructor = constructorRef
            ?: AuthSsoResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // When the key was absent, the mask stays -1, and its set bit 0 tells the defaults
        // constructor to apply the declared default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(ssoAuthToken, mask, null)
    }

    override fun toJson(writer: JsonWriter, response: AuthSsoResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("ssoAuthToken")
            nullableStringAdapter.toJson(this, response.ssoAuthToken)
            endObject()
        }
    }

    override fun toString(): String {
        val sb: String = StringBuilder(37)
            .apply { append("GeneratedJsonAdapter(").append("AuthSsoResponse").append(')') }
            .toString()
        return sb
    }
}
