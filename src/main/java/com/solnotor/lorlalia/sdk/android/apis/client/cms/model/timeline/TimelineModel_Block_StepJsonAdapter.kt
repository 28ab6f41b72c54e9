/*
 * Converts TimelineModel.Block.Step to and from a JSON object holding relativeTime and settings.
 * fromJson scans the object's keys, keeps the two it knows in null-initialized locals, skips the
 * rest and then builds the Step. toJson writes both keys in order. Values pass through a boxed Int
 * adapter and a MutableList of Setting adapter, both taken from the Moshi instance at
 * construction.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.timeline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TimelineModel_Block_StepJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelineModel.Block.Step>() {
    /**
     * "relativeTime" is index 0 and "settings" is index 1, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("relativeTime", "settings")

    /**
     * The boxed Int type lets a JSON null become a null time.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "time")

    /**
     * Each Setting element is converted by whatever adapter Moshi holds for Setting.
     */
    private val nullableListOfSettingAdapter: JsonAdapter<MutableList<TimelineModel.Block.Step.Setting>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, TimelineModel.Block.Step.Setting::class.java),
            emptySet(), "settings")

    override fun toString(): String = "GeneratedJsonAdapter(TimelineModel.Block.Step)"

    /**
     * For input {"relativeTime":500,"extra":1} the result has time 500 and settings null, because
     * "extra" is skipped and "settings" never appears.
     */
    override fun fromJson(reader: JsonReader): TimelineModel.Block.Step {
        reader.beginObject()
        var relativeTime: Int? = null
        var settings: MutableList<TimelineModel.Block.Step.Setting>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // relativeTime is passed to Step as its time property.
                0 -> relativeTime = nullableIntAdapter.fromJson(reader)
                1 -> settings = nullableListOfSettingAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TimelineModel.Block.Step(
            relativeTime,
            settings
        )
    }

    /**
     * Throws before writing anything when value is null.
     */
    override fun toJson(writer: JsonWriter, value: TimelineModel.Block.Step?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("relativeTime")
        nullableIntAdapter.toJson(writer, value.time)
        writer.name("settings")
        // settings is copied into a new MutableList before writing; a null list stays null.
        nullableListOfSettingAdapter.toJson(writer, value.settings?.toMutableList())
        writer.endObject()
    }
}
