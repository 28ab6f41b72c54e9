/*
 * Converts Facility values to and from JSON objects for Moshi. fromJson streams the object's
 * members and matches each name against options. It decodes each value with one of four shared
 * value adapters and records in a bit mask which of the seventeen properties appeared. If all
 * appeared it calls the normal constructor. Otherwise it calls Facility's synthetic defaults
 * constructor, found by reflection once and cached in constructorRef, so absent properties take
 * the data class defaults. toJson writes the seventeen properties back in one fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Keeps no per-call state besides the cached constructor; the moshi passed in is used only to
 * fetch the value adapters.
 */
class FacilityJsonAdapter(moshi: Moshi) : JsonAdapter<Facility>() {
    // Cached synthetic constructor used when some fields are missing from the JSON
    @Volatile
    private var constructorRef: Constructor<Facility>? = null

    /**
     * The position of a name here is what selectName returns, and position n is bit n of mask in
     * fromJson. Reordering or inserting names means renumbering the when branches, their mask
     * constants and the final mask check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "chainId",
        "facilityType",
        "name",
        "distanceInKm",
        "email",
        "iso2CountryName",
        "latitude",
        "longitude",
        "website",
        "city",
        "address",
        "zipCode",
        "isDemo",
        "logo",
        "stateProvince",
        "doNotJoinUsers"
    )
    /**
     * One adapter is shared by all twelve String? properties, although it is looked up under the
     * name id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Int, Double and Boolean adapters are looked up by their primitive classes and shared by each
     * property of that type: latitude and longitude both use doubleAdapter, and isDemo and
     * doNotJoinUsers both use booleanAdapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "distanceInKm")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isDemo")

    /**
     * Expects the reader at the start of a JSON object and consumes it through its closing brace.
     * A name that appears twice keeps its later value. An explicit null for a number or flag
     * throws through Util.unexpectedNull, while an explicit null for a string is kept as null.
     */
    override fun fromJson(reader: JsonReader): Facility {
        // Primitive locals start at their defaults, so the !! assertions below cannot fail. For a
        // missing property this value is still passed to the constructor but ignored, because its
        // mask bit stays set.
        var distanceInKm: Int? = 0
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        var isDemo: Boolean? = false
        var doNotJoinUsers: Boolean? = false
        reader.beginObject()
        var id: String? = null
        var chainId: String? = null
        var facilityType: String? = null
        var name: String? = null
        var email: String? = null
        var iso2CountryName: String? = null
        var website: String? = null
        var city: String? = null
        var address: String? = null
        var zipCode: String? = null
        var logo: String? = null
        var stateProvince: String? = null
        // mask starts with all 32 bits set, and reading property n clears bit n. A bit still set
        // among the low 17 therefore means that property was absent and must take its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gave -1 for a name not in options, so both the name and its whole
                    // value, even a nested object or array, are discarded.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe has only bit 0 clear, which marks id as present. Each branch
                    // clears the bit equal to its index; for example, 0xffffffef clears bit 4 for
                    // distanceInKm.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    chainId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    facilityType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    distanceInKm = intAdapter.fromJson(reader)
                    // A JSON null cannot go into the Int property, so it fails here with the
                    // property and JSON names instead of falling back to the default.
                    if (distanceInKm == null) {
                        throw Util.unexpectedNull(
                            "distanceInKm",
                            "distanceInKm",
                            reader
                        )
                    }
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    iso2CountryName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull(
                            "latitude",
                            "latitude",
                            reader
                        )
                    }
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull(
                            "longitude",
                            "longitude",
                            reader
                        )
                    }
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    website = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }

                12 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }

                13 -> {
                    isDemo = booleanAdapter.fromJson(reader)
                    if (isDemo == null) {
                        throw Util.unexpectedNull(
                            "isDemo",
                            "isDemo",
                            reader
                        )
                    }
                    mask = mask and 0xffffdfff.toInt()
                }

                14 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }

                15 -> {
                    stateProvince = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }

                16 -> {
                    doNotJoinUsers = booleanAdapter.fromJson(reader)
                    if (doNotJoinUsers == null) {
                        throw Util.unexpectedNull(
                            "doNotJoinUsers",
                            "doNotJoinUsers",
                            reader
                        )
                    }
                    // Bit 16 is the highest bit used, so bits 17 to 31 always stay set.
                    mask = mask and 0xfffeffff.toInt()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader just past this object for the
        // caller.
        reader.endObject()
        // 0xfffe0000 is the mask with exactly bits 0 to 16 cleared, meaning all seventeen names
        // appeared. In that case the plain constructor applies every value read, including string
        // nulls, as is.
        return if (mask == 0xfffe0000.toInt()) {
            Facility(
                id = id,
                chainId = chainId,
                facilityType = facilityType,
                name = name,
                distanceInKm = distanceInKm!!,
                email = email,
                iso2CountryName = iso2CountryName,
                latitude = latitude!!,
                longitude = longitude!!,
                website = website,
                city = city,
                address = address,
                zipCode = zipCode,
                isDemo = isDemo!!,
                logo = logo,
                stateProvince = stateProvince,
                doNotJoinUsers = doNotJoinUsers!!
            )
        } else {
            // Looks up the synthetic constructor that takes the seventeen properties in
            // declaration order plus an Int mask and the DefaultConstructorMarker, then caches it.
            // For example, JSON with only id and name leaves mask 0xfffffff6 (bits 0 and 3 clear),
            // so every other property gets its default.
            val localConstructor: Constructor<Facility> = this.constructorRef
                ?: Facility::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The marker argument goes in as null. For each set bit the constructor ignores the
            // value passed in that position and uses the property's default.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                id, chainId, facilityType, name, distanceInKm, email, iso2CountryName, latitude, longitude, website, city, address, zipCode,
                isDemo, logo, stateProvince, doNotJoinUsers, mask, null
            )
        }
    }

    /**
     * Writes every property in the order of options, nulls included. Whether a null string's name
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Facility?) {
        // A null Facility is rejected instead of being written as JSON null; callers that need
        // JSON null wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("chainId")
        nullableStringAdapter.toJson(writer, value_.chainId)
        writer.name("facilityType")
        nullableStringAdapter.toJson(writer, value_.facilityType)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("distanceInKm")
        intAdapter.toJson(writer, value_.distanceInKm)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("iso2CountryName")
        nullableStringAdapter.toJson(writer, value_.iso2CountryName)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("isDemo")
        booleanAdapter.toJson(writer, value_.isDemo)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("stateProvince")
        nullableStringAdapter.toJson(writer, value_.stateProvince)
        writer.name("doNotJoinUsers")
        booleanAdapter.toJson(writer, value_.doNotJoinUsers)
        writer.endObject()
    }

    /**
     * Produces the text GeneratedJsonAdapter(Facility); 30 is only the initial buffer capacity.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Facility").append(')')
    }
}
