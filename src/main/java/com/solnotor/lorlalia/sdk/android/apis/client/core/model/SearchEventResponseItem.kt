/*
 * Models one event entry from a search response as a tree of immutable Kotlin data classes, which
 * Moshi builds through adapters generated for each annotated class. The outer item holds
 * scheduling, facility, capacity and booking fields. It also nests a BookingInfo and lists of Sku
 * and Participant, and each Participant in turn holds a User, a Rating and a BookedEquipment. No
 * class has logic beyond what a data class generates, so related values are stored side by side
 * and never checked against each other. Every property is nullable with no default, so code
 * reading any level must handle null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation creates this class's adapter at build time, so renaming, removing or
 * retyping a constructor parameter changes the adapter with it. On itemId and eventName the
 * annotation names "id" and "name" rather than the property name, so keep both in mind when
 * editing. equals, hashCode and copy cover every parameter, and the nested lists compare element
 * by element. availablePlaces, maxParticipants, numberOfParticipants and waitingListCounter are
 * separate values, and no rule ties them to the sizes of participants or waitingList.
 */
@JsonClass(generateAdapter = true)
data class SearchEventResponseItem(

    @ScreenName(name = "actualizedStartDateTime")
    val actualizedStartDateTime: String?,

    @ScreenName(name = "assignedTo")
    val assignedTo: String?,

    @ScreenName(name = "autoLogin")
    val autoLogin: Boolean?,

    @ScreenName(name = "autoStartEvent")
    val autoStartEvent: Boolean?,

    @ScreenName(name = "availablePlaces")
    val availablePlaces: Int?,

    @ScreenName(name = "bookingInfo")
    val bookingInfo: BookingInfo?,

    @ScreenName(name = "calendarEventType")
    val calendarEventType: String?,

    @ScreenName(name = "cannotTrack")
    val cannotTrack: Boolean?,

    @ScreenName(name = "chainId")
    val chainId: String?,

    @ScreenName(name = "checkedInOn")
    val checkedInOn: String?,

    @ScreenName(name = "classLevel")
    val classLevel: String?,

    @ScreenName(name = "endDate")
    val endDate: String?,

    @ScreenName(name = "estimatedCalories")
    val estimatedCalories: Int?,

    @ScreenName(name = "estimatedMove")
    val estimatedMove: Int?,

    @ScreenName(name = "eventTypeId")
    val eventTypeId: String?,

    @ScreenName(name = "extData")
    val extData: Map<String, String>?,

    @ScreenName(name = "facilityId")
    val facilityId: String?,

    @ScreenName(name = "facilityName")
    val facilityName: String?,

    @ScreenName(name = "hasBeenDone")
    val hasBeenDone: Boolean?,

    @ScreenName(name = "hasLayout")
    val hasLayout: Boolean?,

    @ScreenName(name = "hasPenaltiesOn")
    val hasPenaltiesOn: Boolean?,

    @ScreenName(name = "id")
    val itemId: String?,

    @ScreenName(name = "idCr")
    val idCr: Int?,

    @ScreenName(name = "instructions")
    val instructions: String?,

    @ScreenName(name = "isInWaitingList")
    val isInWaitingList: Boolean?,

    @ScreenName(name = "isParticipant")
    val isParticipant: Boolean?,

    @ScreenName(name = "isSingleOccurrence")
    val isSingleOccurrence: Boolean?,

    @ScreenName(name = "liveEvent")
    val liveEvent: Boolean?,

    @ScreenName(name = "maxParticipants")
    val maxParticipants: Int?,

    @ScreenName(name = "metsPerHour")
    val metsPerHour: Double?,

    @ScreenName(name = "name")
    val eventName: String?,

    @ScreenName(name = "participants")
    val participants: List<Participant>?,

    @ScreenName(name = "partitionDate")
    val partitionDate: Int?,

    @ScreenName(name = "performedActivityId")
    val performedActivityId: String?,

    @ScreenName(name = "physicalActivityProfileId")
    val physicalActivityProfileId: String?,

    @ScreenName(name = "pictureUrl")
    val pictureUrl: String?,

    @ScreenName(name = "position")
    val position: Int?,

    @ScreenName(name = "room")
    val room: String?,

    @ScreenName(name = "roomId")
    val roomId: String?,

    @ScreenName(name = "skus")
    val skus: List<Sku>?,

    @ScreenName(name = "staffId")
    val staffId: String?,

    @ScreenName(name = "staffUserId")
    val staffUserId: String?,

    @ScreenName(name = "startDate")
    val startDate: String?,

    @ScreenName(name = "synchronizationStatus")
    val synchronizationStatus: String?,

    @ScreenName(name = "tags")
    val tags: List<String>?,

    @ScreenName(name = "waitingList")
    val waitingList: List<Participant>?,

    @ScreenName(name = "waitingListCounter")
    val waitingListCounter: Int?,

    @ScreenName(name = "waitingListPosition")
    val waitingListPosition: Int?,

    @ScreenName(name = "numberOfParticipants")
    val numberOfParticipants: Int?
) {

    // Nested but not inner, so it holds no reference to the enclosing item. It is reached only
    // through the skus list, where a null list and an empty list remain distinct states.
    @JsonClass(generateAdapter = true)
    data class Sku(

        @ScreenName(name = "id")
        val id: String?,

        @ScreenName(name = "name")
        val name: String?
    )

    // Reached through Participant.user. Its annotation on userId names "id", following the same
    // pattern as itemId. birthDate is held as an Int while most other dates in this tree are
    // Strings, so any conversion to a date happens outside these classes.
    @JsonClass(generateAdapter = true)
    data class User(

        @ScreenName(name = "birthDate")
        val birthDate: Int?,

        @ScreenName(name = "email")
        val email: String?,

        @ScreenName(name = "firstName")
        val firstName: String?,

        @ScreenName(name = "gender")
        val gender: String?,

        @ScreenName(name = "hasPrivateProfile")
        val hasPrivateProfile: Boolean?,

        @ScreenName(name = "id")
        val userId: String?,

        @ScreenName(name = "lastName")
        val lastName: String?,

        @ScreenName(name = "nickName")
        val nickName: String?,

        @ScreenName(name = "pictureHttp")
        val pictureHttp: String?,

        @ScreenName(name = "pictureHttps")
        val pictureHttps: String?
    )

    // Attached to a Participant. The keys and values of votes are both Strings, so any numeric use
    // of a vote requires parsing by the reader.
    @JsonClass(generateAdapter = true)
    data class Rating(

        @ScreenName(name = "comment")
        val comment: String?,

        @ScreenName(name = "createdOn")
        val createdOn: String?,

        @ScreenName(name = "votes")
        val votes: Map<String, String>?
    )

    // Represents one entry in either participants or waitingList of the outer item, since both
    // lists share this type, so a change here alters both. idCr, performedActivityId, position and
    // extData repeat names found on the outer item but are separate values, and nothing keeps them
    // in step. userId sits beside user?.userId, and either may be null independently of the other.
    @JsonClass(generateAdapter = true)
    data class Participant(

        @ScreenName(name = "addedFromExercise")
        val addedFromExercise: Boolean?,

        @ScreenName(name = "bookedEquipment")
        val bookedEquipment: BookedEquipment?,

        @ScreenName(name = "bookedOn")
        val bookedOn: String?,

        @ScreenName(name = "doneOn")
        val doneOn: String?,

        @ScreenName(name = "extData")
        val extData: Map<String, String>?,

        @ScreenName(name = "hasParticipated")
        val hasParticipated: Boolean?,

        @ScreenName(name = "idCr")
        val idCr: Int?,

        @ScreenName(name = "joinedFromApp")
        val joinedFromApp: String?,

        @ScreenName(name = "joinedOn")
        val joinedOn: String?,

        @ScreenName(name = "moved")
        val moved: Boolean?,

        @ScreenName(name = "performedActivityId")
        val performedActivityId: String?,

        @ScreenName(name = "position")
        val position: Int?,

        @ScreenName(name = "rating")
        val rating: Rating?,

        @ScreenName(name = "station")
        val station: String?,

        @ScreenName(name = "user")
        val user: User?,

        @ScreenName(name = "userId")
        val userId: String?,

        @ScreenName(name = "whenUserEnteredIntoFacility")
        val whenUserEnteredIntoFacility: String?
    )

    // Booking rules for the item, reached through bookingInfo. The minute, day and hour counts are
    // plain Ints with no range check. bookingOpensOn, checkInStartsOn and checkInClosesOn are
    // Strings stored beside those counts, so any time computed from the offsets is done by callers
    // and may differ from the stored strings. For bookingAvailableForGroups, a null list, an empty
    // list and a filled list are three distinct states.
    @JsonClass(generateAdapter = true)
    data class BookingInfo(

        @ScreenName(name = "bookingAvailable")
        val bookingAvailable: Boolean?,

        @ScreenName(name = "bookingAvailableForGroups")
        val bookingAvailableForGroups: List<Int>?,

        @ScreenName(name = "bookingOpensOnMinutesInAdvance")
        val bookingOpensOnMinutesInAdvance: Int?,

        @ScreenName(name = "bookingCloseMinutesInAdvance")
        val bookingCloseMinutesInAdvance: Int?,

        @ScreenName(name = "bookingDaysInAdvance")
        val bookingDaysInAdvance: Int?,

        @ScreenName(name = "bookingHasWaitingList")
        val bookingHasWaitingList: Boolean?,

        @ScreenName(name = "bookingMinutesInAdvance")
        val bookingMinutesInAdvance: Int?,

        @ScreenName(name = "bookingOpensOn")
        val bookingOpensOn: String?,

        @ScreenName(name = "bookingTimeInAdvanceType")
        val bookingTimeInAdvanceType: String?,

        @ScreenName(name = "bookingTimeInAdvanceValue")
        val bookingTimeInAdvanceValue: Int?,

        @ScreenName(name = "bookingUserStatus")
        val bookingUserStatus: String?,

        @ScreenName(name = "cancellationMinutesInAdvance")
        val cancellationMinutesInAdvance: Int?,

        @ScreenName(name = "checkInClosesOn")
        val checkInClosesOn: String?,

        @ScreenName(name = "checkInStartsOn")
        val checkInStartsOn: String?,

        @ScreenName(name = "dayInAdvanceStartHour")
        val dayInAdvanceStartHour: Int?,

        @ScreenName(name = "dayInAdvanceStartMinutes")
        val dayInAdvanceStartMinutes: Int?,

        @ScreenName(name = "priorityBookingMinutesInAdvance")
        val priorityBookingMinutesInAdvance: Int?
    )

    // Reached only through Participant.bookedEquipment. Its room string is independent of the
    // outer item's room and roomId, and nothing links them.
    @JsonClass(generateAdapter = true)
    data class BookedEquipment(

        @ScreenName(name = "label")
        val label: String?,

        @ScreenName(name = "room")
        val room: String?,

        @ScreenName(name = "serial")
        val serial: String?
    )
}
