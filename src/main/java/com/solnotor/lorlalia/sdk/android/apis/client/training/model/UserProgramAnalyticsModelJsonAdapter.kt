/*
 * Converts between JSON and UserProgramAnalyticsModel: fromJson reads one object with a single
 * required exercise key and passes its value to the Exercise adapter, and toJson writes the same
 * shape back. The Exercise adapter is obtained from Moshi once, at construction, and reused on
 * every call.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProgramAnalyticsModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserProgramAnalyticsModel>() {
    /**
     * Index 0 here must stay in step with the 0 branch in fromJson; selectName returns -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exercise")
    private val exerciseAdapter: JsonAdapter<UserProgramAnalyticsModel.Exercise> =
        moshi.adapter(UserProgramAnalyticsModel.Exercise::class.java, kotlin.collections.emptySet(),
            "exercise")

    override fun fromJson(reader: JsonReader): UserProgramAnalyticsModel {
        var exercise: UserProgramAnalyticsModel.Exercise? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null exercise fails here. A repeated key overwrites the earlier
                // value.
                0 -> exercise = exerciseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exercise",
                    "exercise", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {} reaches this point with exercise still null and fails as a missing
        // property.
        return UserProgramAnalyticsModel(
            exercise = exercise ?: throw Util.missingProperty("exercise", "exercise", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserProgramAnalyticsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exercise")
        exerciseAdapter.toJson(writer, value_.exercise)
        writer.endObject()
    }

    /**
     * Capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("UserProgramAnalyticsModel").append(')')
    }
}
