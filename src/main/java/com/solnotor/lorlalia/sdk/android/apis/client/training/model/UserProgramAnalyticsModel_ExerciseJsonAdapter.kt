/*
 * Maps UserProgramAnalyticsModel.Exercise to and from a flat JSON object of 21 keys. At
 * construction it asks Moshi once for eight value adapters, which fromJson and toJson then share.
 * fromJson matches each key against the options table and dispatches by index to the right
 * adapter; toJson writes every property in the same fixed order. No property is required, so a
 * missing key never makes reading fail. On writing, only a null Exercise is refused.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserProgramAnalyticsModel_ExerciseJsonAdapter(moshi: Moshi) : JsonAdapter<UserProgramAnalyticsModel.Exercise>() {
    /**
     * Positions here are the indices used by the when branches in fromJson (name is 0, analytics
     * is 20). Inserting or reordering a key without renumbering those branches sends values into
     * the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "equipmentCode",
        "equipmentName",
        "equipmentPictureUrl",
        "targets", "position",
        "physicalActivityId",
        "canBeDoneOnEquipments",
        "physicalActivityType",
        "pictureUrl",
        "tutorialVideoUrl",
        "videoUrl",
        "executionStatus",
        "properties",
        "steps",
        "move", "calories", "doneMove",
        "doneCalories", "extData", "analytics")

    /**
     * One adapter serves all nine String properties. The third argument only labels errors and
     * does not limit which keys use the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

    /**
     * javaObjectType requests the boxed Integer, so the adapter's type can hold null. The six Int
     * properties share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "equipmentCode")

    /**
     * The element type is passed through Types.newParameterizedType because a bare List class
     * literal carries no element type at runtime.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            String::class.java), kotlin.collections.emptySet(), "targets")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), kotlin.collections.emptySet(), "canBeDoneOnEquipments")

    private val nullableListOfPropertyModelAdapter: JsonAdapter<List<PropertyModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PropertyModel::class.java), kotlin.collections.emptySet(), "properties")

    private val nullableListOfStepModelAdapter: JsonAdapter<List<StepModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            StepModel::class.java), kotlin.collections.emptySet(), "steps")

    private val nullableExtDataAdapter: JsonAdapter<UserProgramAnalyticsModel.Exercise.ExtData?> =
        moshi.adapter(UserProgramAnalyticsModel.Exercise.ExtData::class.java, kotlin.collections.emptySet(), "extData")

    private val nullableAnalyticsAdapter: JsonAdapter<UserProgramAnalyticsModel.Exercise.Analytics?> =
        moshi.adapter(UserProgramAnalyticsModel.Exercise.Analytics::class.java, kotlin.collections.emptySet(), "analytics")

    /**
     * Each property starts as null and is set only when its key is seen, so an absent key leaves
     * that property null. For example, {"move": 12} yields an Exercise with move 12 and the other
     * 20 properties null.
     */
    override fun fromJson(reader: JsonReader): UserProgramAnalyticsModel.Exercise {
        var name: String? = null
        var equipmentCode: Int? = null
        var equipmentName: String? = null
        var equipmentPictureUrl: String? = null
        var targets: List<String>? = null
        var position: Int? = null
        var physicalActivityId: String? = null
        var canBeDoneOnEquipments: List<Int>? = null
        var physicalActivityType: String? = null
        var pictureUrl: String? = null
        var tutorialVideoUrl: String? = null
        var videoUrl: String? = null
        var executionStatus: String? = null
        var properties: List<PropertyModel>? = null
        var steps: List<StepModel>? = null
        var move: Int? = null
        var calories: Int? = null
        var doneMove: Int? = null
        var doneCalories: Int? = null
        var extData: UserProgramAnalyticsModel.Exercise.ExtData? = null
        var analytics: UserProgramAnalyticsModel.Exercise.Analytics? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> equipmentCode = nullableIntAdapter.fromJson(reader)
                2 -> equipmentName = nullableStringAdapter.fromJson(reader)
                3 -> equipmentPictureUrl = nullableStringAdapter.fromJson(reader)
                4 -> targets = nullableListOfStringAdapter.fromJson(reader)
                5 -> position = nullableIntAdapter.fromJson(reader)
                6 -> physicalActivityId = nullableStringAdapter.fromJson(reader)
                7 -> canBeDoneOnEquipments = nullableListOfIntAdapter.fromJson(reader)
                8 -> physicalActivityType = nullableStringAdapter.fromJson(reader)
                9 -> pictureUrl = nullableStringAdapter.fromJson(reader)
                10 -> tutorialVideoUrl = nullableStringAdapter.fromJson(reader)
                11 -> videoUrl = nullableStringAdapter.fromJson(reader)
                12 -> executionStatus = nullableStringAdapter.fromJson(reader)
                13 -> properties = nullableListOfPropertyModelAdapter.fromJson(reader)
                14 -> steps = nullableListOfStepModelAdapter.fromJson(reader)
                15 -> move = nullableIntAdapter.fromJson(reader)
                16 -> calories = nullableIntAdapter.fromJson(reader)
                17 -> doneMove = nullableIntAdapter.fromJson(reader)
                18 -> doneCalories = nullableIntAdapter.fromJson(reader)
                19 -> extData = nullableExtDataAdapter.fromJson(reader)
                20 -> analytics = nullableAnalyticsAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value of an unknown key are skipped, so the reader
                    // stays positioned at the next key. A repeated known key overwrites the
                    // earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader just past this object for
        // the caller.
        reader.endObject()
        return UserProgramAnalyticsModel.Exercise(
            name = name,
            equipmentCode = equipmentCode,
            equipmentName = equipmentName,
            equipmentPictureUrl = equipmentPictureUrl,
            targets = targets,
            position = position,
            physicalActivityId = physicalActivityId,
            canBeDoneOnEquipments = canBeDoneOnEquipments,
            physicalActivityType = physicalActivityType,
            pictureUrl = pictureUrl,
            tutorialVideoUrl = tutorialVideoUrl,
            videoUrl = videoUrl,
            executionStatus = executionStatus,
            properties = properties,
            steps = steps,
            move = move,
            calories = calories,
            doneMove = doneMove,
            doneCalories = doneCalories,
            extData = extData,
            analytics = analytics
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserProgramAnalyticsModel.Exercise?) {
        // A null Exercise is refused here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, one name followed by its value
        // for each of the 21 properties.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("equipmentCode")
        nullableIntAdapter.toJson(writer, value_.equipmentCode)
        writer.name("equipmentName")
        nullableStringAdapter.toJson(writer, value_.equipmentName)
        writer.name("equipmentPictureUrl")
        nullableStringAdapter.toJson(writer, value_.equipmentPictureUrl)
        writer.name("targets")
        nullableListOfStringAdapter.toJson(writer, value_.targets)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value_.position)
        writer.name("physicalActivityId")
        nullableStringAdapter.toJson(writer, value_.physicalActivityId)
        writer.name("canBeDoneOnEquipments")
        nullableListOfIntAdapter.toJson(writer, value_.canBeDoneOnEquipments)
        writer.name("physicalActivityType")
        nullableStringAdapter.toJson(writer, value_.physicalActivityType)
        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value_.pictureUrl)
        writer.name("tutorialVideoUrl")
        nullableStringAdapter.toJson(writer, value_.tutorialVideoUrl)
        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, value_.videoUrl)
        writer.name("executionStatus")
        nullableStringAdapter.toJson(writer, value_.executionStatus)
        writer.name("properties")
        nullableListOfPropertyModelAdapter.toJson(writer, value_.properties)
        writer.name("steps")
        nullableListOfStepModelAdapter.toJson(writer, value_.steps)
        writer.name("move")
        nullableIntAdapter.toJson(writer, value_.move)
        writer.name("calories")
        nullableIntAdapter.toJson(writer, value_.calories)
        writer.name("doneMove")
        nullableIntAdapter.toJson(writer, value_.doneMove)
        writer.name("doneCalories")
        nullableIntAdapter.toJson(writer, value_.doneCalories)
        writer.name("extData")
        nullableExtDataAdapter.toJson(writer, value_.extData)
        writer.name("analytics")
        nullableAnalyticsAdapter.toJson(writer, value_.analytics)
        writer.endObject()
    }

    /**
     * Capacity 56 is the exact length: 21 for the prefix, 34 for the dotted class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("UserProgramAnalyticsModel.Exercise").append(')')
    }
}
