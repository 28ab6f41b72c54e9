/*
 * Converts between a JSON object and SearchEventResponseItem.Participant using Moshi, following
 * the same pattern as the other adapters here. Names are matched by their position in options,
 * values are read into nullable locals through shared per-type delegates, and a Participant is
 * built once the object ends. Nested objects for equipment, rating and user are handed to whatever
 * adapters the Moshi instance supplies for those types. toJson writes every field in the same
 * order as options.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [SearchEventResponseItem.Participant].
 *
 *
 */
class SearchEventResponseItem_ParticipantJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchEventResponseItem.Participant>() {
    /**
     * The index selectName returns is the position here, for example bookedOn is 2 and userId is
     * 15, and the when branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "addedFromExercise",
            "bookedEquipment",
            "bookedOn",
            "doneOn",
            "extData",
            "hasParticipated",
            "idCr",
            "joinedFromApp",
            "joinedOn",
            "moved",
            "performedActivityId",
            "position",
            "rating",
            "station",
            "user",
            "userId",
            "whenUserEnteredIntoFacility"
        )

    /**
     * Shared by the three boolean fields: addedFromExercise, hasParticipated and moved.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "addedFromExercise")

    /**
     * Delegates the whole nested bookedEquipment object to the adapter Moshi provides for
     * BookedEquipment.
     */
    private val nullableBookedEquipmentAdapter: JsonAdapter<SearchEventResponseItem.BookedEquipment?> =
        moshi.adapter(
            SearchEventResponseItem.BookedEquipment::class.java,
            emptySet(),
            "bookedEquipment"
        )

    /**
     * Serves all eight string fields of Participant, including the date-like ones, which stay raw
     * strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bookedOn")

    /**
     * Built from a parameterized MutableMap type so that Moshi selects its map adapter with String
     * keys and String values for extData.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "extData"
        )

    /**
     * Shared by idCr and position; the boxed type lets a JSON null become a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "idCr")

    private val nullableRatingAdapter: JsonAdapter<SearchEventResponseItem.Rating?> =
        moshi.adapter(SearchEventResponseItem.Rating::class.java, emptySet(), "rating")

    private val nullableUserAdapter: JsonAdapter<SearchEventResponseItem.User?> =
        moshi.adapter(SearchEventResponseItem.User::class.java, emptySet(), "user")

    /**
     * Absent names leave their locals null, and a name repeated in the input keeps the last value
     * read.
     */
    override fun fromJson(reader: JsonReader): SearchEventResponseItem.Participant {
        var addedFromExercise: Boolean? = null
        var bookedEquipment: SearchEventResponseItem.BookedEquipment? = null
        var bookedOn: String? = null
        var doneOn: String? = null
        var extData: Map<String, String>? = null
        var hasParticipated: Boolean? = null
        var idCr: Int? = null
        var joinedFromApp: String? = null
        var joinedOn: String? = null
        var moved: Boolean? = null
        var performedActivityId: String? = null
        var position: Int? = null
        var rating: SearchEventResponseItem.Rating? = null
        var station: String? = null
        var user: SearchEventResponseItem.User? = null
        var userId: String? = null
        var whenUserEnteredIntoFacility: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name missing from options returns -1 and is not consumed, so it has to be skipped
            // explicitly before its value.
            when (reader.selectName(options)) {
                0 -> addedFromExercise = nullableBooleanAdapter.fromJson(reader)
                1 -> bookedEquipment = nullableBookedEquipmentAdapter.fromJson(reader)
                2 -> bookedOn = nullableStringAdapter.fromJson(reader)
                3 -> doneOn = nullableStringAdapter.fromJson(reader)
                4 -> extData = nullableMapOfStringStringAdapter.fromJson(reader)
                5 -> hasParticipated = nullableBooleanAdapter.fromJson(reader)
                6 -> idCr = nullableIntAdapter.fromJson(reader)
                7 -> joinedFromApp = nullableStringAdapter.fromJson(reader)
                8 -> joinedOn = nullableStringAdapter.fromJson(reader)
                9 -> moved = nullableBooleanAdapter.fromJson(reader)
                10 -> performedActivityId = nullableStringAdapter.fromJson(reader)
                11 -> position = nullableIntAdapter.fromJson(reader)
                12 -> rating = nullableRatingAdapter.fromJson(reader)
                13 -> station = nullableStringAdapter.fromJson(reader)
                14 -> user = nullableUserAdapter.fromJson(reader)
                15 -> userId = nullableStringAdapter.fromJson(reader)
                16 -> whenUserEnteredIntoFacility = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the value together with any nested content, keeping the reader
                    // aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchEventResponseItem.Participant(
            addedFromExercise = addedFromExercise,
            bookedEquipment = bookedEquipment,
            bookedOn = bookedOn,
            doneOn = doneOn,
            extData = extData,
            hasParticipated = hasParticipated,
            idCr = idCr,
            joinedFromApp = joinedFromApp,
            joinedOn = joinedOn,
            moved = moved,
            performedActivityId = performedActivityId,
            position = position,
            rating = rating,
            station = station,
            user = user,
            userId = userId,
            whenUserEnteredIntoFacility = whenUserEnteredIntoFacility
        )
    }

    /**
     * Null input throws instead of producing JSON null; callers that need null output wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, participant: SearchEventResponseItem.Participant?) {
        if (participant == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nulls are passed to the delegates as well, and the writer's serializeNulls setting
        // decides whether those names appear in the output.
        writer.beginObject()
        writer.name("addedFromExercise")
        nullableBooleanAdapter.toJson(writer, participant.addedFromExercise)
        writer.name("bookedEquipment")
        nullableBookedEquipmentAdapter.toJson(writer, participant.bookedEquipment)
        writer.name("bookedOn")
        nullableStringAdapter.toJson(writer, participant.bookedOn)
        writer.name("doneOn")
        nullableStringAdapter.toJson(writer, participant.doneOn)
        writer.name("extData")
        nullableMapOfStringStringAdapter.toJson(writer, participant.extData)
        writer.name("hasParticipated")
        nullableBooleanAdapter.toJson(writer, participant.hasParticipated)
        writer.name("idCr")
        nullableIntAdapter.toJson(writer, participant.idCr)
        writer.name("joinedFromApp")
        nullableStringAdapter.toJson(writer, participant.joinedFromApp)
        writer.name("joinedOn")
        nullableStringAdapter.toJson(writer, participant.joinedOn)
        writer.name("moved")
        nullableBooleanAdapter.toJson(writer, participant.moved)
        writer.name("performedActivityId")
        nullableStringAdapter.toJson(writer, participant.performedActivityId)
        writer.name("position")
        nullableIntAdapter.toJson(writer, participant.position)
        writer.name("rating")
        nullableRatingAdapter.toJson(writer, participant.rating)
        writer.name("station")
        nullableStringAdapter.toJson(writer, participant.station)
        writer.name("user")
        nullableUserAdapter.toJson(writer, participant.user)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, participant.userId)
        writer.name("whenUserEnteredIntoFacility")
        nullableStringAdapter.toJson(writer, participant.whenUserEnteredIntoFacility)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 57 equals the final length: 21 for the prefix, 35 for the type name and
        // 1 for the parenthesis.
        return buildString(57) {
            append("GeneratedJsonAdapter(")
            append("SearchEventResponseItem.Participant")
            append(')')
        }
    }
}
