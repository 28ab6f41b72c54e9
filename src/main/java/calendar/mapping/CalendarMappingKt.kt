/*
 * Converts calendar events from the remote search API into the SDK's CalendarEvent2 model, then
 * into the local CalendarEvent model. Data flows from SearchEventResponseItem through
 * toCalendarEventItem to CalendarEvent2, and then through buildCalendarEvent to CalendarEvent;
 * CalendarEventBooking.toCalendarEvent wraps that last step for bookings. Event times are rebuilt
 * from a yyyyMMdd partition date plus separate hour and minute fields. Text fields are turned into
 * enum values with an _Undefined fallback, and date strings are parsed in the device's default
 * time zone and locale.
 */
package calendar.mapping

import android.annotation.SuppressLint
import app.ext.atStartOfDay
import app.ext.getCalendarField
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.SearchEventResponseItem
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.RoomLayout
import com.solnotor.lorlalia.sdk.android.core.model.BookingUserStatusTypes
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventBooking
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType
import com.solnotor.lorlalia.sdk.android.core.model.Participant
import com.solnotor.lorlalia.sdk.android.core.model.Sku
import com.solnotor.lorlalia.sdk.android.core.model.SynchronizationStatusTypesResult
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * These five parsers match the raw text against each enum constant's toString; a null or unknown
 * value matches nothing and falls back to _Undefined, so they never return null.
 */
private fun String?.parseBookingUserStatus(): BookingUserStatusTypes = BookingUserStatusTypes.entries.firstOrNull { it.toString() == this } ?: BookingUserStatusTypes._Undefined

private fun String?.parseCalendarEventType(): CalendarEventType = CalendarEventType.entries.firstOrNull { it.toString() == this } ?: CalendarEventType._Undefined

private fun String?.parseExpertiseLevel(): ExpertiseLevelTypes = ExpertiseLevelTypes.entries.firstOrNull { it.toString() == this } ?: ExpertiseLevelTypes._Undefined

private fun String?.parseGenderType(): GenderTypes = GenderTypes.entries.firstOrNull { it.toString() == this } ?: GenderTypes._Undefined

private fun String?.parseSynchronizationStatus(): SynchronizationStatusTypesResult = SynchronizationStatusTypesResult.entries.firstOrNull { it.toString() == this } ?: SynchronizationStatusTypesResult._Undefined

/**
 * Reads partitionDate as yyyyMMdd and gives midnight of that day in the default time zone; a null
 * partitionDate becomes the text "null", which fails to parse, so the result is null and a stack
 * trace is printed.
 */
fun CalendarEvent2.getDateOnly(): Date? {
    try {
        val pattern = "yyyyMMdd"
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.parse(this.partitionDate.toString())
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

/**
 * Puts endHour and endMinutes on the partition day and zeroes seconds and milliseconds, so start
 * and end differ by whole minutes; endHour 19 and endMinutes 15 give 19:15:00.000 on that day.
 */
fun CalendarEvent2.getEndDateTime(): Date? {
    val date = this.getDateOnly()
    if (date != null) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // A null hour or minute, which toCalendarEventItem leaves when endDate does not parse,
        // gives null.
        calendar.set(Calendar.HOUR_OF_DAY, this.endHour ?: return null)
        calendar.set(Calendar.MINUTE, this.endMinutes ?: return null)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }
    return null
}

/**
 * Same as getEndDateTime but uses startHour and startMinutes; a missing day, hour or minute gives
 * null.
 */
fun CalendarEvent2.getStartDateTime(): Date? {
    val date = this.getDateOnly()
    if (date != null) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, this.startHour ?: return null)
        calendar.set(Calendar.MINUTE, this.startMinutes ?: return null)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }
    return null
}

/**
 * Copies a search result into a new CalendarEvent2 field by field; null bookingInfo values become
 * false or 0, and the start and end text is split into hour and minute fields that
 * getStartDateTime and getEndDateTime later rebuild.
 */
fun SearchEventResponseItem.toCalendarEventItem(): CalendarEvent2 {
    val c = this
    val b = CalendarEvent2()
    b.setEventId(c.itemId)
    b.cannotTrack = c.cannotTrack
    b.eventName = c.eventName
    b.room = c.room
    b.setRoomId(c.roomId)
    // Hours and minutes are read in the default time zone, so a startDate of "…T18:30:00" gives
    // startHour 18 and startMinutes 30; an unparseable or missing date leaves both null.
    b.startHour = c.startDate?.parseDateTime()?.let { Calendar.getInstance().apply { time = it }.get(Calendar.HOUR_OF_DAY) }
    b.startMinutes = c.startDate?.parseDateTime()?.let { Calendar.getInstance().apply { time = it }.get(Calendar.MINUTE) }
    b.endHour = c.endDate?.parseDateTime()?.let { Calendar.getInstance().apply { time = it }.get(Calendar.HOUR_OF_DAY) }
    b.endMinutes = c.endDate?.parseDateTime()?.let { Calendar.getInstance().apply { time = it }.get(Calendar.MINUTE) }
    b.partitionDate = c.partitionDate
    // startDate and endDate are stored as yyyyMMdd integers, not as Date values.
    b.startDate = c.startDate.toDateInt()
    b.actualizedStartDateTime = c.actualizedStartDateTime?.parseDateTime()
    b.endDate = c.endDate.toDateInt()
    b.calendarEventType = c.calendarEventType.parseCalendarEventType()
    b.eventTypeId = c.eventTypeId
    b.assignedTo = c.assignedTo
    b.assignedToUserId = c.staffUserId
    b.staffId = c.staffId
    b.facilityName = c.facilityName
    b.facilityId = c.facilityId
    b.chainId = c.chainId
    b.pictureUrl = c.pictureUrl
    b.bookingAvailable = c.bookingInfo?.bookingAvailable ?: false
    b.hasLayout = c.hasLayout
    b.maxParticipants = c.maxParticipants
    b.instructions = c.instructions
    b.isParticipant = c.isParticipant
    b.isInWaitingList = c.isInWaitingList
    b.hasDoneItem = c.hasBeenDone
    b.checkedInOn = c.checkedInOn?.parseDateTime()
    b.performedActivityId = c.performedActivityId
    b.crId = c.idCr
    b.setPosition(c.position)
    b.actualParticipants = c.numberOfParticipants ?: 0
    b.setIsSingleOccurrence(c.isSingleOccurrence)
    b.bookingDaysInAdvance = c.bookingInfo?.bookingDaysInAdvance ?: 0
    b.bookingMinutesInAdvance = c.bookingInfo?.bookingMinutesInAdvance ?: 0
    b.cancellationMinutesInAdvance = c.bookingInfo?.cancellationMinutesInAdvance ?: 0
    b.bookingCloseMinutesInAdvance = c.bookingInfo?.bookingCloseMinutesInAdvance ?: 0
    b.bookingHasWaitingList = c.bookingInfo?.bookingHasWaitingList ?: false
    b.setBookingAvailableForGroups(c.bookingInfo?.bookingAvailableForGroups)
    b.classLevel = c.classLevel.parseExpertiseLevel()
    b.setMets(c.metsPerHour)
    b.hasPenaltiesOn = c.hasPenaltiesOn
    b.estimatedCalories = c.estimatedCalories
    b.estimatedMove = c.estimatedMove
    b.setAutoLogin(c.autoLogin)
    b.setTags(HashSet(c.tags))
    b.waitingListPosition = c.waitingListPosition
    b.waitingListCounter = c.waitingListCounter
    b.setDayInAdvanceStartHour(c.bookingInfo?.dayInAdvanceStartHour ?: 0)
    b.setDayInAdvanceStartMinutes(c.bookingInfo?.dayInAdvanceStartMinutes ?: 0)
    // Without an explicit opening date, booking opens the given minutes before the event start
    b.bookingOpensOn = c.bookingInfo?.bookingOpensOn?.parseDateTime() ?: Calendar.getInstance().apply {
        (b.actualizedStartDateTime ?: b.getStartDateTime())?.let { this.time = it }
        this.add(Calendar.MINUTE, -(c.bookingInfo?.bookingOpensOnMinutesInAdvance ?: 0))
    }.time
    b.liveEvent = c.liveEvent
    b.autoStartEvent = c.autoStartEvent
    b.setPhysicalActivityProfileId(c.physicalActivityProfileId)
    b.setExtData(c.extData)
    b.setSynchronizationStatus(c.synchronizationStatus.parseSynchronizationStatus())
    b.setParticipants(c.participants?.map { px -> px.toParticipant() })
    b.checkInStartsOn = c.bookingInfo?.checkInStartsOn?.parseDateTime()
    b.checkInClosesOn = c.bookingInfo?.checkInClosesOn?.parseDateTime()
    b.availablePlaces = c.availablePlaces
    b.bookingUserStatus = c.bookingInfo?.bookingUserStatus.parseBookingUserStatus()
    // A null SKU list stays null; otherwise each SKU keeps only its id and name.
    b.skus = c.skus?.map { skuItem ->
        Sku().apply {
            this.setId(skuItem.id)
            this.name = skuItem.name
        }
    }
    b.setNotes("")
    return b
}

/**
 * Builds a participant from a search result. bookedEquipment always gets a RoomLayout, whose
 * fields are null when the source has none. The one gender value fills both gender fields. City
 * and country are always null.
 */
private fun SearchEventResponseItem.Participant.toParticipant(): Participant {
    val p = this
    return Participant().apply {
        setJoinedOn(p.joinedOn?.parseDateTime())
        setStation(p.station)
        setPartecipated(p.hasParticipated)
        setBookedEquipment(RoomLayout().apply {
            setSerial(p.bookedEquipment?.serial)
            setLabel(p.bookedEquipment?.label)
            setRoom(p.bookedEquipment?.room)
        })
        setExtData(p.extData)
        setCheckedInOn(p.bookedOn?.parseDateTime())
        setUserId(p.userId)
        setFirstName(p.user?.firstName)
        setLastName(p.user?.lastName)
        setNickName(p.user?.nickName)
        setBirthDate(p.user?.birthDate?.parseCompactDate())
        setInclusiveGender(p.user?.gender.parseGenderType())
        setGender(p.user?.gender.parseGenderType())
        setEmail(p.user?.email)
        setCity(null)
        setCountry(null)
        setPictureUrl(p.user?.pictureHttps)
    }
}

/**
 * The when has no else branch, so adding a value to CalendarEvent.EventType stops this from
 * compiling until it is mapped.
 */
fun CalendarEvent.EventType.toCalendarEventType(): CalendarEventType = when (this) {
    CalendarEvent.EventType.Class -> CalendarEventType.Class
    CalendarEvent.EventType.WorkoutOfTheDay -> CalendarEventType.WorkoutOfTheDay
    CalendarEvent.EventType.Service -> CalendarEventType.Service
}

fun Array<CalendarEvent.EventType>.toCalendarEventTypes(): Array<CalendarEventType> = this.map { it.toCalendarEventType() }.toTypedArray()

@SuppressLint("SimpleDateFormat")
private fun String.parseDateTime(): Date? = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(this)
} catch (ignored: Throwable) {
    null
}

@SuppressLint("SimpleDateFormat")
private fun String?.toDateInt(): Int? = try {
    this?.parseDateTime()?.let { date -> SimpleDateFormat("yyyyMMdd").format(date).toIntOrNull() }
} catch (t: Throwable) {
    null
}

@SuppressLint("SimpleDateFormat")
private fun Int.parseCompactDate(): Date? = this.toString().parseCompactDateText()

@SuppressLint("SimpleDateFormat")
private fun String.parseCompactDateText(): Date? = try {
    SimpleDateFormat("yyyyMMdd").parse(this)
} catch (ignored: Throwable) {
    null
}

/**
 * Gives null when the booking has no calendarEvent, when facilityId is null or blank, or when
 * buildCalendarEvent gives null. Otherwise it fills station and staff picture, using empty text
 * when they are missing.
 */
fun CalendarEventBooking.toCalendarEvent(): CalendarEvent? {
    val c = this
    return c.calendarEvent
        ?.takeIf { !c.facilityId.isNullOrBlank() }
        ?.buildCalendarEvent(c.facilityId!!)
        ?.apply {
            station = c.participantData?.station.orEmpty()
            staffPictureUrl = c.staff?.pictureUrl.orEmpty()
        }
}

/**
 * Builds the local event. It gives null when the start, end, eventId, partitionDate or eventTypeId
 * is missing. All later times are measured from the actualized start when there is one, and
 * missing text fields become empty strings.
 */
fun CalendarEvent2.buildCalendarEvent(
    facilityId: String,
    source: String? = "",
    defaultHasPenalties: Boolean = false
): CalendarEvent? {
    val c = this
    val startDate = c.getStartDateTime() ?: return null
    val endDate = c.getEndDateTime() ?: return null
    val itemId = c.eventId ?: return null
    val partitionDate = c.partitionDate ?: return null
    val eventTypeId = c.eventTypeId ?: return null
    // Duration is the scheduled end minus the scheduled start, cut down to whole minutes: 18:00 to
    // 19:15 gives 75. An end earlier than the start gives a negative count.
    val durationMinutes = TimeUnit.MINUTES.convert(endDate.time.minus(startDate.time), TimeUnit.MILLISECONDS).toInt()
    // Only the hours are compared: a scheduled 18:00 moved to 18:45 gives false, and moved to
    // 19:10 gives true. The result goes to startTimeChanged.
    val sameDayToEnd = startDate.getCalendarField(Calendar.HOUR_OF_DAY) != (c.actualizedStartDateTime ?: startDate).getCalendarField(Calendar.HOUR_OF_DAY)
    // The actualized start, when present, replaces the scheduled one from here on
    val eventStart = c.actualizedStartDateTime ?: startDate
    val startOfDay = eventStart.atStartOfDay()
    // The end is the actual start plus the scheduled duration, so a moved event keeps its length.
    val endOfDate = Calendar.getInstance().apply {
        this.time = eventStart
        this.add(Calendar.MINUTE, durationMinutes)
    }.time
    return CalendarEvent().apply {
        // Joining eventId and partitionDate gives each occurrence of the same event on a different
        // day its own id.
        id = "${c.eventId}_${c.partitionDate}"
        eventId = itemId
        this.eventTypeId = eventTypeId
        performedActivityId = c.performedActivityId ?: ""
        this.partitionDate = partitionDate
        name = c.eventName ?: ""
        pictureUrl = c.pictureUrl ?: ""
        this.facilityId = facilityId
        this.startDate = eventStart
        this.endDate = endOfDate
        startTimeChanged = sameDayToEnd
        duration = durationMinutes
        moves = c.estimatedMove ?: 0
        calories = c.estimatedCalories ?: 0
        hasLayout = c.hasLayout ?: false
        // startMinutes and endMinutes are minute offsets of the start and end from startOfDay.
        startMinutes = TimeUnit.MINUTES.convert(eventStart.time - startOfDay.time, TimeUnit.MILLISECONDS).toInt()
        endMinutes = TimeUnit.MINUTES.convert(endOfDate.time - startOfDay.time, TimeUnit.MILLISECONDS).toInt()
        staffName = c.assignedTo ?: ""
        staffId = c.staffId ?: ""
        staffUserId = c.assignedToUserId ?: ""
        room = c.room ?: ""
        instructions = c.instructions ?: ""
        bookingAvailable = c.bookingAvailable ?: false
        setUserStatus(
            when {
                c.hasDoneItem == true -> CalendarEvent.UserStatus.Completed
                c.hasDoneItem == true || c.isParticipant != true -> if (c.isInWaitingList == true)
                    CalendarEvent.UserStatus.WaitingList
                else
                    CalendarEvent.UserStatus.NotParticipant

                else -> CalendarEvent.UserStatus.Participant
            }
        )
        maxParticipants = c.maxParticipants
        participants = c.actualParticipants ?: 0
        waitingListPosition = c.waitingListPosition
        waitingListCounter = c.waitingListCounter
        bookingHasWaitingList = c.bookingHasWaitingList ?: false
        // Booking opening is chosen in order: an explicit bookingOpensOn, then a positive
        // minutes-in-advance, then a day count. If none applies, bookingOpenDate keeps its
        // default.
        when {
            c.bookingOpensOn != null -> c.bookingOpensOn!!
            c.bookingMinutesInAdvance?.takeIf { it > 0 } != null -> Calendar.getInstance().apply {
                timeInMillis = eventStart.time.minus(TimeUnit.MILLISECONDS.convert(c.bookingMinutesInAdvance!!.toLong(), TimeUnit.MINUTES))
            }.time

            // A day count of 0 opens booking at startOfDay. A positive count subtracts whole
            // 24-hour days: 2 days before an 18:30 start gives 18:30 two days earlier. A negative
            // count sets nothing.
            c.bookingDaysInAdvance?.takeIf { it >= 0 } != null -> if (c.bookingDaysInAdvance != 0) Calendar.getInstance().apply {
                timeInMillis = eventStart.time.minus(TimeUnit.MILLISECONDS.convert(c.bookingDaysInAdvance!!.toLong(), TimeUnit.DAYS))
            }.time else startOfDay
            else -> null
        }?.let { bookingOpenDate = it }
        // Close and cancellation dates are set only for positive minute counts; a start of 18:00
        // with 30 minutes gives 17:30. Zero, negative or null values leave the defaults.
        c.bookingCloseMinutesInAdvance?.takeIf { b -> b > 0 }?.let {
            bookingCloseDate = Calendar.getInstance().apply {
                timeInMillis = eventStart.time.minus(TimeUnit.MILLISECONDS.convert(it.toLong(), TimeUnit.MINUTES))
            }.time
        }
        c.cancellationMinutesInAdvance?.takeIf { b -> b > 0 }?.let {
            cancellationDate = Calendar.getInstance().apply {
                timeInMillis = eventStart.time.minus(TimeUnit.MILLISECONDS.convert(it.toLong(), TimeUnit.MINUTES))
            }.time
        }
        setExpertiseLevel(c.classLevel ?: ExpertiseLevelTypes._Undefined)
        // calendarEventType must be non-null here. toCalendarEventItem always sets it, with
        // _Undefined as the worst case.
        setEventType(c.calendarEventType!!)
        checkInOpenDate = c.checkInStartsOn
        checkInCloseDate = c.checkInClosesOn
        checkedInOn = c.checkedInOn
        lastUpdate = Calendar.getInstance().time
        externalBookingId = source ?: ""
        setBookingUserStatus(
            when (c.bookingUserStatus) {
                BookingUserStatusTypes.WaitingBookingOpens -> CalendarEvent.BookingUserStatus.WaitingBookingOpens
                BookingUserStatusTypes.CanBook -> CalendarEvent.BookingUserStatus.CanBook
                BookingUserStatusTypes.CannotBook -> CalendarEvent.BookingUserStatus.CannotBook
                BookingUserStatusTypes.InPenalty -> CalendarEvent.BookingUserStatus.InPenalty
                BookingUserStatusTypes.WrongPermissions -> CalendarEvent.BookingUserStatus.WrongPermissions
                BookingUserStatusTypes.WaitingBookingOpensPremium -> CalendarEvent.BookingUserStatus.WaitingBookingOpensPremium
                BookingUserStatusTypes.BookingNotAvailable -> CalendarEvent.BookingUserStatus.BookingNotAvailable
                else -> CalendarEvent.BookingUserStatus.BookingAvailable
            }
        )
        availablePlaces = c.availablePlaces ?: 0
        // The event's own penalty flag wins, and defaultHasPenalties is used only when it is null.
        hasPenaltyOn = c.hasPenaltiesOn ?: defaultHasPenalties
        // Only the first SKU's name is kept; with no SKUs the product group is empty.
        productGroup = c.skus?.firstOrNull()?.name.orEmpty()
        virtual = c.autoStartEvent ?: false
        cannotTrack = c.cannotTrack ?: false
        live = c.liveEvent ?: false
    }
}
