/*
 * Reads and writes ShareContactsInfo with Moshi. All seven properties are non-null with defaults,
 * so fromJson rejects explicit JSON nulls for them. It also clears one bit of mask0 for each key
 * it reads, with bit n matching constructor parameter n. When all seven keys are present it calls
 * the constructor directly. Otherwise it uses Kotlin's synthetic defaults constructor, found by
 * reflection once and cached in constructorRef. toJson writes all seven keys in options order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareContactsInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShareContactsInfo>() {
    /**
     * Each name's index equals its constructor parameter position and the mask bit it clears
     * (index n clears bit 1 shl n), so all three must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userMarketingActivities",
        "userId", "facilityId", "email", "phoneNumber", "country", "notes")

    /**
     * This is a primitive boolean adapter, so a JSON null for userMarketingActivities ends in an
     * exception rather than the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean>
            = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(),
        "userMarketingActivities")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "userId")

    @Volatile
    private var constructorRef: Constructor<ShareContactsInfo>? = null

    override fun fromJson(reader: JsonReader): ShareContactsInfo {
        // This starts as false, not null, because on the reflective path it is passed to a
        // primitive boolean parameter, and a null there would make newInstance throw. When the key
        // is absent the default replaces this placeholder anyway.
        var userMarketingActivities: Boolean? = false
        // The string placeholders can stay null: reflection accepts null for reference parameters,
        // and their set mask bits tell the synthetic constructor to use the defaults.
        var userId: String? = null
        var facilityId: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var country: String? = null
        var notes: String? = null
        // All bits start set, meaning every parameter uses its default until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userMarketingActivities = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userMarketingActivities", "userMarketingActivities",
                                reader)
                    // Reading the same key twice clears the same bit again, which changes nothing;
                    // the last value wins.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    facilityId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("facilityId", "facilityId", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    email = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("email", "email", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    country = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("country", "country", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    notes = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("notes", "notes", reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128 is the inverse of 127, meaning bits 0 to 6 are all cleared. For example, if only
        // userId and email arrive, mask0 is -1 & ~2 & ~8 = -11, which sends the call to the
        // reflective path.
        if (mask0 == -128) {

            // The !! checks cannot fail here, because every cleared bit means that variable was
            // assigned a non-null value.
            return ShareContactsInfo(
                userMarketingActivities = userMarketingActivities!!,
                userId = userId!!,
                facilityId = facilityId!!,
                email = email!!,
                phoneNumber = phoneNumber!!,
                country = country!!,
                notes = notes!!
            )
        } else {
            // Some fields were missing: the synthetic constructor fills in their defaults from the mask.
            val localConstructor: Constructor<ShareContactsInfo> = this.constructorRef ?:
            ShareContactsInfo::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and the final null fills its marker parameter.
            return localConstructor.newInstance(
                userMarketingActivities,
                userId,
                facilityId,
                email,
                phoneNumber,
                country,
                notes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShareContactsInfo?) {
        // A null top-level value is rejected here; callers that need nulls must use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userMarketingActivities")
        // Every key is always written, so a round trip produces a full object even when fromJson
        // had filled in defaults.
        booleanAdapter.toJson(writer, value.userMarketingActivities)

        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)

        writer.name("facilityId")
        stringAdapter.toJson(writer, value.facilityId)

        writer.name("email")
        stringAdapter.toJson(writer, value.email)

        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)

        writer.name("country")
        stringAdapter.toJson(writer, value.country)

        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("ShareContactsInfo").append(')')
        }
    }
}
