/*
 * Converts AnalyticsModel to and from a JSON object with four array keys, each handled by its own
 * list adapter. fromJson keeps every matched value in a local that starts null and builds the
 * model once the object ends, so an absent key and a JSON null both give null. Unknown keys are
 * skipped. toJson writes the same four keys in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AnalyticsModelJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsModel>() {

    /**
     * Index order here must match the when branches in fromJson; note the first key is
     * "descriptor" while the property is descriptors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("descriptor", "samples", "laps",
            "heartRate")


    /**
     * Types.newParameterizedType builds the List<DescriptorModel> type, so Moshi supplies an
     * adapter that reads each element as DescriptorModel rather than a raw List.
     */
    private val nullableListOfDescriptorModelAdapter: JsonAdapter<List<DescriptorModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DescriptorModel::class.java),
            emptySet(), "descriptors")


    private val nullableListOfSampleModelAdapter: JsonAdapter<List<SampleModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SampleModel::class.java),
            emptySet(), "samples")


    private val nullableListOfLapsModelAdapter: JsonAdapter<List<LapsModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LapsModel::class.java),
            emptySet(), "laps")


    private val nullableListOfHeartRateModelAdapter: JsonAdapter<List<HeartRateModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HeartRateModel::class.java),
            emptySet(), "heartRate")


    /**
     * No mask is needed here because AnalyticsModel's constructor has no default arguments, so
     * values that were never read are passed as null.
     */
    override fun fromJson(reader: JsonReader): AnalyticsModel {
        var localVarDescriptors: List<DescriptorModel>? = null
        var localVarSamples: List<SampleModel>? = null
        var localVarLaps: List<LapsModel>? = null
        var localVarHeartRate: List<HeartRateModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 ->
                    localVarDescriptors = nullableListOfDescriptorModelAdapter.fromJson(reader)
                1 ->
                    localVarSamples = nullableListOfSampleModelAdapter.fromJson(reader)
                2 ->
                    localVarLaps = nullableListOfLapsModelAdapter.fromJson(reader)
                3 ->
                    localVarHeartRate = nullableListOfHeartRateModelAdapter.fromJson(reader)
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AnalyticsModel(
                descriptors = localVarDescriptors,
                samples = localVarSamples,
                laps = localVarLaps,
                heartRate = localVarHeartRate
        )
    }


    /**
     * Throws for a null model; wrap the adapter with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AnalyticsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("descriptor")
        nullableListOfDescriptorModelAdapter.toJson(writer, value.descriptors)
        writer.name("samples")
        nullableListOfSampleModelAdapter.toJson(writer, value.samples)
        writer.name("laps")
        nullableListOfLapsModelAdapter.toJson(writer, value.laps)
        writer.name("heartRate")
        nullableListOfHeartRateModelAdapter.toJson(writer, value.heartRate)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact result length: 21 for the prefix, 14 for the name and 1 for the closing
        // parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("AnalyticsModel").append(')')
        }
    }

}
