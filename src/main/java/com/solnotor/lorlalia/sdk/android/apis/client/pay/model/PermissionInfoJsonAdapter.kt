/*
 * Converts PermissionInfo to and from a JSON object with Moshi. The constructor resolves one
 * nullable adapter per value type. fromJson matches each key against options to pick an adapter
 * and a target variable, then builds the object from those variables. toJson writes the five keys
 * back in a fixed order. No key is required, so an empty object yields a PermissionInfo whose
 * fields are all null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PermissionInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionInfo>() {

    /**
     * Order matters here, because selectName returns the index of the matching string and the when
     * branches in fromJson depend on it; for example, "unitsLeft" gives 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "canBeReverted",
        "productId",
        "unitsLeft",
        "userProductId",
        "canAccessWithoutProducts",
    )

    /**
     * Shared by canBeReverted and canAccessWithoutProducts. The boxed Boolean type lets a JSON
     * null decode to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "canBeReverted",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "productId",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "unitsLeft",
        )

    override fun fromJson(reader: JsonReader): PermissionInfo {
        // Each local starts null, so an absent key and an explicit JSON null give the same result,
        // and a repeated key overwrites the earlier value.
        var canBeReverted: Boolean? = null
        var productId: String? = null
        var unitsLeft: Int? = null
        var userProductId: String? = null
        var canAccessWithoutProducts: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> canBeReverted = nullableBooleanAdapter.fromJson(reader)
                1 -> productId = nullableStringAdapter.fromJson(reader)
                2 -> unitsLeft = nullableIntAdapter.fromJson(reader)
                3 -> userProductId = nullableStringAdapter.fromJson(reader)
                4 -> canAccessWithoutProducts = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole value, including nested objects or arrays, so the
                    // reader stays aligned on the next name and extra fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PermissionInfo(
            canBeReverted = canBeReverted,
            productId = productId,
            unitsLeft = unitsLeft,
            userProductId = userProductId,
            canAccessWithoutProducts = canAccessWithoutProducts,
        )
    }

    /**
     * Accepts only a non-null value, and callers needing null support wrap this adapter with
     * nullSafe(). Null properties go through the nullable adapters, so the writer's serializeNulls
     * setting decides whether they appear as null or are omitted. Keys skipped in fromJson are not
     * kept, so they are lost on a round trip.
     */
    override fun toJson(writer: JsonWriter, value: PermissionInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("canBeReverted")
        nullableBooleanAdapter.toJson(writer, value.canBeReverted)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("unitsLeft")
        nullableIntAdapter.toJson(writer, value.unitsLeft)
        writer.name("userProductId")
        nullableStringAdapter.toJson(writer, value.userProductId)
        writer.name("canAccessWithoutProducts")
        nullableBooleanAdapter.toJson(writer, value.canAccessWithoutProducts)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 36 is exactly the length of the label: 21 + 14 + 1 characters.
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("PermissionInfo")
            .append(')').toString()
    }
}
