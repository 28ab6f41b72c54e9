/*
 * Converts AssessmentModel to and from a JSON object with six string keys, all sharing one
 * nullable String adapter. fromJson fills locals by key index and skips unknown keys, then calls
 * the constructor. toJson writes the six keys in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AssessmentModelJsonAdapter(moshi: Moshi) : JsonAdapter<AssessmentModel>() {

    /**
     * Each name's position is the index selectName returns, so this order and the when branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "facilityId", "need",
            "level", "createdOn", "modifiedOn")


    /**
     * Shared by all six properties; the "userId" argument is just the property name handed to
     * Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "userId")



    /**
     * Every local starts null and the constructor has no defaults, so a missing key and an
     * explicit JSON null give the same null property.
     */
    override fun fromJson(reader: JsonReader): AssessmentModel {
        var localVarUserId: String? = null
        var localVarFacilityId: String? = null
        var localVarNeed: String? = null
        var localVarLevel: String? = null
        var localVarCreatedOn: String? = null
        var localVarModifiedOn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    localVarUserId = nullableStringAdapter.fromJson(reader)
                1 ->
                    localVarFacilityId = nullableStringAdapter.fromJson(reader)
                2 ->
                    localVarNeed = nullableStringAdapter.fromJson(reader)
                3 ->
                    localVarLevel = nullableStringAdapter.fromJson(reader)
                4 ->
                    localVarCreatedOn = nullableStringAdapter.fromJson(reader)
                5 ->
                    localVarModifiedOn = nullableStringAdapter.fromJson(reader)
                -1 -> {

                    // Unmatched keys are consumed with their whole value, nested or not, so
                    // reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AssessmentModel(
                userId = localVarUserId,
                facilityId = localVarFacilityId,
                need = localVarNeed,
                level = localVarLevel,
                createdOn = localVarCreatedOn,
                modifiedOn = localVarModifiedOn
        )
    }


    /**
     * A null model throws; callers writing nullable values wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AssessmentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written even for null values; the writer's serializeNulls setting decides
        // whether those nulls appear.
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("facilityId")
        nullableStringAdapter.toJson(writer, value.facilityId)
        writer.name("need")
        nullableStringAdapter.toJson(writer, value.need)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value.level)
        writer.name("createdOn")
        nullableStringAdapter.toJson(writer, value.createdOn)
        writer.name("modifiedOn")
        nullableStringAdapter.toJson(writer, value.modifiedOn)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact result length: 21 for the prefix, 15 for the name and 1 for the
        // parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("AssessmentModel").append(')')
        }
    }

}
