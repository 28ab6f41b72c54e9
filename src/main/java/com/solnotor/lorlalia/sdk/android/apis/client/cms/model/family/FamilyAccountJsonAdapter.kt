/*
 * Reads and writes FamilyAccount as a JSON object keyed ownerUserId, serials and familyUserIds.
 * fromJson collects each known key into a local variable, skips unknown keys, and builds the
 * account once the object closes; toJson writes all three keys in a fixed order. Every field is
 * nullable, so an absent key ends up as null without any error.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family

import com.squareup.moshi.Types

public class FamilyAccountJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family.FamilyAccount>() {
    private val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("ownerUserId", "serials", "familyUserIds")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
            moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "ownerUserId")

    /**
     * One adapter serves both serials and familyUserIds, as both are lists of strings.
     */
    private val nullableListOfStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.List<kotlin.String>?> =
            moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java,
            kotlin.String::class.java), kotlin.collections.emptySet(),
            "serials")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("FamilyAccount").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family.FamilyAccount {
        var ownerUserId: kotlin.String? = null
        var serials: kotlin.collections.List<kotlin.String>? = null
        var familyUserIds: kotlin.collections.List<kotlin.String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ownerUserId = nullableStringAdapter.fromJson(reader)
                1 -> serials = nullableListOfStringAdapter.fromJson(reader)
                2 -> familyUserIds = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input {"serials":["a"],"x":1} yields ownerUserId null, serials ["a"] and
        // familyUserIds null, with the x key skipped.
        return com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family.FamilyAccount(
                ownerUserId = ownerUserId,
                serials = serials,
                familyUserIds = familyUserIds
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family.FamilyAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still written by name; whether a name with a null value appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("ownerUserId")
        nullableStringAdapter.toJson(writer, value_.ownerUserId)
        writer.name("serials")
        nullableListOfStringAdapter.toJson(writer, value_.serials)
        writer.name("familyUserIds")
        nullableListOfStringAdapter.toJson(writer, value_.familyUserIds)
        writer.endObject()
    }
}
