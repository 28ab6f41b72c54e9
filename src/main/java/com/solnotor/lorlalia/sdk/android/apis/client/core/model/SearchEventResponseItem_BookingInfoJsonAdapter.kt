/*
 * Converts between a JSON object and SearchEventResponseItem.BookingInfo using Moshi. The options
 * table fixes an index for each known name, and fromJson maps the index returned by selectName
 * onto a local variable, so the list and the when branches must stay in the same order. One
 * delegate adapter per value type is built once from the supplied Moshi and reused for every field
 * of that type. toJson writes the same names in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [SearchEventResponseItem.BookingInfo].
 *
 */
class SearchEventResponseItem_BookingInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchEventResponseItem.BookingInfo>() {
    /**
     * The position in this list is the index selectName returns: bookingAvailable is 0,
     * bookingDaysInAdvance is 4 and priorityBookingMinutesInAdvance is 16, matching the when
     * branches in fromJson; inserting a name in the middle shifts every later index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bookingAvailable",
            "bookingAvailableForGroups",
            "bookingOpensOnMinutesInAdvance",
            "bookingCloseMinutesInAdvance",
            "bookingDaysInAdvance",
            "bookingHasWaitingList",
            "bookingMinutesInAdvance",
            "bookingOpensOn",
            "bookingTimeInAdvanceType",
            "bookingTimeInAdvanceValue",
            "bookingUserStatus",
            "cancellationMinutesInAdvance",
            "checkInClosesOn",
            "checkInStartsOn",
            "dayInAdvanceStartHour",
            "dayInAdvanceStartMinutes",
            "priorityBookingMinutesInAdvance"
        )

    /**
     * Shared by bookingAvailable and bookingHasWaitingList; the adapter is chosen by type, and the
     * field name only labels the lookup in Moshi's error messages.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bookingAvailable")

    /**
     * A parameterized List<Integer> type is needed so that Moshi knows the element type, which a
     * plain List class literal would lose to erasure.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType
            ), emptySet(), "bookingAvailableForGroups"
        )

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null where the
     * primitive int adapter would not; this one instance serves all nine integer fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "bookingOpensOnMinutesInAdvance")

    /**
     * Serves the five string fields, which are kept as raw text with no parsing of dates or
     * statuses.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bookingOpensOn")

    /**
     * Each local starts as null and is assigned only when its name is read, so an absent name
     * yields a null property and a repeated name keeps the last value.
     */
    override fun fromJson(reader: JsonReader): SearchEventResponseItem.BookingInfo {
        var bookingAvailable: Boolean? = null
        var bookingAvailableForGroups: List<Int>? = null
        var bookingOpensOnMinutesInAdvance: Int? = null
        var bookingCloseMinutesInAdvance: Int? = null
        var bookingDaysInAdvance: Int? = null
        var bookingHasWaitingList: Boolean? = null
        var bookingMinutesInAdvance: Int? = null
        var bookingOpensOn: String? = null
        var bookingTimeInAdvanceType: String? = null
        var bookingTimeInAdvanceValue: Int? = null
        var bookingUserStatus: String? = null
        var cancellationMinutesInAdvance: Int? = null
        var checkInClosesOn: String? = null
        var checkInStartsOn: String? = null
        var dayInAdvanceStartHour: Int? = null
        var dayInAdvanceStartMinutes: Int? = null
        var priorityBookingMinutesInAdvance: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 without consuming the name
            // when it is not listed, which is why the -1 branch must skip the name before its
            // value.
            when (reader.selectName(options)) {
                0 -> bookingAvailable = nullableBooleanAdapter.fromJson(reader)
                1 -> bookingAvailableForGroups = nullableListOfIntAdapter.fromJson(reader)
                2 -> bookingOpensOnMinutesInAdvance = nullableIntAdapter.fromJson(reader)
                3 -> bookingCloseMinutesInAdvance = nullableIntAdapter.fromJson(reader)
                4 -> bookingDaysInAdvance = nullableIntAdapter.fromJson(reader)
                5 -> bookingHasWaitingList = nullableBooleanAdapter.fromJson(reader)
                6 -> bookingMinutesInAdvance = nullableIntAdapter.fromJson(reader)
                7 -> bookingOpensOn = nullableStringAdapter.fromJson(reader)
                8 -> bookingTimeInAdvanceType = nullableStringAdapter.fromJson(reader)
                9 -> bookingTimeInAdvanceValue = nullableIntAdapter.fromJson(reader)
                10 -> bookingUserStatus = nullableStringAdapter.fromJson(reader)
                11 -> cancellationMinutesInAdvance = nullableIntAdapter.fromJson(reader)
                12 -> checkInClosesOn = nullableStringAdapter.fromJson(reader)
                13 -> checkInStartsOn = nullableStringAdapter.fromJson(reader)
                14 -> dayInAdvanceStartHour = nullableIntAdapter.fromJson(reader)
                15 -> dayInAdvanceStartMinutes = nullableIntAdapter.fromJson(reader)
                16 -> priorityBookingMinutesInAdvance = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value, including any nested object or array, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchEventResponseItem.BookingInfo(
            bookingAvailable = bookingAvailable,
            bookingAvailableForGroups = bookingAvailableForGroups,
            bookingOpensOnMinutesInAdvance = bookingOpensOnMinutesInAdvance,
            bookingCloseMinutesInAdvance = bookingCloseMinutesInAdvance,
            bookingDaysInAdvance = bookingDaysInAdvance,
            bookingHasWaitingList = bookingHasWaitingList,
            bookingMinutesInAdvance = bookingMinutesInAdvance,
            bookingOpensOn = bookingOpensOn,
            bookingTimeInAdvanceType = bookingTimeInAdvanceType,
            bookingTimeInAdvanceValue = bookingTimeInAdvanceValue,
            bookingUserStatus = bookingUserStatus,
            cancellationMinutesInAdvance = cancellationMinutesInAdvance,
            checkInClosesOn = checkInClosesOn,
            checkInStartsOn = checkInStartsOn,
            dayInAdvanceStartHour = dayInAdvanceStartHour,
            dayInAdvanceStartMinutes = dayInAdvanceStartMinutes,
            priorityBookingMinutesInAdvance = priorityBookingMinutesInAdvance
        )
    }

    /**
     * A null instance is rejected rather than written as JSON null; the message tells callers to
     * wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, info: SearchEventResponseItem.BookingInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even when null; whether a null appears as a JSON null or is
        // dropped along with its name depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("bookingAvailable")
        nullableBooleanAdapter.toJson(writer, info.bookingAvailable)
        writer.name("bookingAvailableForGroups")
        nullableListOfIntAdapter.toJson(writer, info.bookingAvailableForGroups)
        writer.name("bookingOpensOnMinutesInAdvance")
        nullableIntAdapter.toJson(writer, info.bookingOpensOnMinutesInAdvance)
        writer.name("bookingCloseMinutesInAdvance")
        nullableIntAdapter.toJson(writer, info.bookingCloseMinutesInAdvance)
        writer.name("bookingDaysInAdvance")
        nullableIntAdapter.toJson(writer, info.bookingDaysInAdvance)
        writer.name("bookingHasWaitingList")
        nullableBooleanAdapter.toJson(writer, info.bookingHasWaitingList)
        writer.name("bookingMinutesInAdvance")
        nullableIntAdapter.toJson(writer, info.bookingMinutesInAdvance)
        writer.name("bookingOpensOn")
        nullableStringAdapter.toJson(writer, info.bookingOpensOn)
        writer.name("bookingTimeInAdvanceType")
        nullableStringAdapter.toJson(writer, info.bookingTimeInAdvanceType)
        writer.name("bookingTimeInAdvanceValue")
        nullableIntAdapter.toJson(writer, info.bookingTimeInAdvanceValue)
        writer.name("bookingUserStatus")
        nullableStringAdapter.toJson(writer, info.bookingUserStatus)
        writer.name("cancellationMinutesInAdvance")
        nullableIntAdapter.toJson(writer, info.cancellationMinutesInAdvance)
        writer.name("checkInClosesOn")
        nullableStringAdapter.toJson(writer, info.checkInClosesOn)
        writer.name("checkInStartsOn")
        nullableStringAdapter.toJson(writer, info.checkInStartsOn)
        writer.name("dayInAdvanceStartHour")
        nullableIntAdapter.toJson(writer, info.dayInAdvanceStartHour)
        writer.name("dayInAdvanceStartMinutes")
        nullableIntAdapter.toJson(writer, info.dayInAdvanceStartMinutes)
        writer.name("priorityBookingMinutesInAdvance")
        nullableIntAdapter.toJson(writer, info.priorityBookingMinutesInAdvance)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is the exact result length: 21 characters of prefix, 35 of type name and 1
        // closing parenthesis make 57.
        return buildString(57) {
            append("GeneratedJsonAdapter(")
            append("SearchEventResponseItem.BookingInfo")
            append(')')
        }
    }
}
