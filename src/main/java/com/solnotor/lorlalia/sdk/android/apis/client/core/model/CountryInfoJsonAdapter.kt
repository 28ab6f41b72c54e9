/*
 * Reads and writes CountryInfo as a JSON object with six keys. fromJson walks the object once,
 * stores each recognized key in a local, and then builds the instance with the primary
 * constructor. Every property is nullable and has no default, so no presence mask or reflective
 * constructor is needed. toJson writes the same six keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryInfo>() {
    /**
     * Index order here matches the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
	    "measurementSystem",
	    "policyStatementURL",
	    "sfdcCountryId",
	    "twoLetterISOCountryName",
	    "twoLetterISOMainLanguageName")

    /**
     * Uses the boxed Integer class because id is nullable.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
	    moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * One adapter serves all five string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
	    moshi.adapter(String::class.java, emptySet(), "measurementSystem")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CountryInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CountryInfo {
        reader.beginObject()
        var id: Int? = null
        var measurementSystem: String? = null
        var policyStatementURL: String? = null
        var sfdcCountryId: String? = null
        var twoLetterISOCountryName: String? = null
        var twoLetterISOMainLanguageName: String? = null
        // A key missing from the JSON leaves its local null, and a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> measurementSystem = nullableStringAdapter.fromJson(reader)
                2 -> policyStatementURL = nullableStringAdapter.fromJson(reader)
                3 -> sfdcCountryId = nullableStringAdapter.fromJson(reader)
                4 -> twoLetterISOCountryName = nullableStringAdapter.fromJson(reader)
                5 -> twoLetterISOMainLanguageName = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // All six arguments are named, so the order of the constructor parameters does not matter
        // here.
        return CountryInfo(
	    id = id,
	    measurementSystem = measurementSystem,
	    policyStatementURL = policyStatementURL,
	    sfdcCountryId = sfdcCountryId,
	    twoLetterISOCountryName = twoLetterISOCountryName,
	    twoLetterISOMainLanguageName = twoLetterISOMainLanguageName
	    )
    }

    override fun toJson(writer: JsonWriter, value_: CountryInfo?) {
        // Only a null CountryInfo itself is refused; null properties are still written through
        // their adapters.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("measurementSystem")
        nullableStringAdapter.toJson(writer, value_.measurementSystem)
        writer.name("policyStatementURL")
        nullableStringAdapter.toJson(writer, value_.policyStatementURL)
        writer.name("sfdcCountryId")
        nullableStringAdapter.toJson(writer, value_.sfdcCountryId)
        writer.name("twoLetterISOCountryName")
        nullableStringAdapter.toJson(writer, value_.twoLetterISOCountryName)
        writer.name("twoLetterISOMainLanguageName")
        nullableStringAdapter.toJson(writer, value_.twoLetterISOMainLanguageName)
        writer.endObject()
    }
}
