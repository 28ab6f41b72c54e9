/*
 * Holds one scheduled event as a Realm-persisted row and works out, from its stored fields and the
 * current clock, which booking or check-in state the event is in. Enum-valued properties are
 * stored as ordinal Ints and read or written only through get/set pairs that convert them to and
 * from the nested enums. getStatus is the central decision method: it reads the booking and user
 * statuses, the checkInStatus and isWithinLiveWindow helpers and the cancellable and
 * checkInAvailable flags, then returns one EventStatus case. Every time-based answer reads
 * Calendar.getInstance() at call time, so repeated calls on an unchanged object can return
 * different results. A copy constructor, equals, hashCode and toString all work over the same
 * field list and must be kept in step when a field is added.
 */
package com.solnotor.lorlalia.v2.data.calendar.local.model

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType
import app.ext.DateUtils2
import app.schedule.Facility2
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Calendar
import java.util.Date
import app.calendar.mapping.ExecutionModeMapper

/**
 * Declared open with a no-argument primary constructor because Realm subclasses model classes and
 * creates instances through that constructor, so the init block below runs for every instance,
 * including ones Realm creates.
 */
open class CalendarEvent() : RealmObject() {

    /**
     * The primary key. Realm requires it to be unique within the table, so two instances saved
     * with the same id refer to the same stored row.
     */
    @PrimaryKey
    var id: String = ""
    var facilityId: String = ""
    var eventId: String = ""
    var eventTypeId: String = ""
    var performedActivityId: String = ""

    /**
     * Joined with eventId in compositeKey, so two rows sharing an eventId are told apart only by
     * this value.
     */
    var partitionDate: Int = 0

    var duration: Int = 0
    var moves: Int = 0
    var calories: Int = 0

    var name: String = ""

    /**
     * Declared lateinit, so reading either date before it is assigned throws
     * UninitializedPropertyAccessException. getStatus, isWithinLiveWindow, the copy constructor,
     * equals, hashCode and toString all read both dates.
     */
    lateinit var startDate: Date
    lateinit var endDate: Date

    /**
     * A null value skips the matching check in getStatus. A null bookingOpenDate never yields
     * BookingEventStatus, and a null bookingCloseDate never yields BookingClosedEventStatus.
     */
    var bookingOpenDate: Date? = null
    var bookingCloseDate: Date? = null
    var cancellationDate: Date? = null

    var startMinutes: Int = 0
    var endMinutes: Int = 0

    var hasLayout: Boolean = false

    var pictureUrl: String = ""

    var staffName: String = ""
    var staffId: String = ""
    var staffPictureUrl: String = ""
    var staffUserId: String = ""
    var room: String = ""
    var station: String = ""

    /** The event's title and place as a device calendar shows them: its name and its room. */
    val title: String
        get() = name
    val location: String
        get() = room

    var instructions: String = ""
    var bookingAvailable: Boolean = false
    var notificationEnabled: Boolean = false
    var facility: Facility2? = null

    /**
     * A null value is treated as zero capacity when WaitingPositionEventStatus.hasFreeSpot is
     * computed.
     */
    var maxParticipants: Int? = null
    var participants: Int = 0

    /**
     * waitingListCounter is passed to WaitingEventStatus, with null replaced by 0.
     * waitingListPosition is passed through to WaitingPositionEventStatus still nullable.
     */
    var waitingListPosition: Int? = null
    var waitingListCounter: Int? = null

    var bookingHasWaitingList: Boolean = false
    var selectedStation: String? = null

    /**
     * These four fields hold enum ordinals, not enum values. Changing the order of constants in
     * UserStatus, EventType, ExpertiseLevel or BookingUserStatus changes the meaning of rows that
     * are already stored.
     */
    private var userStatus: Int = 0
    private var eventType: Int = 0
    private var expertiseLevel: Int = 0
    private var bookingUserStatus: Int = 0

    /**
     * Read only by isBookingOpenDateReached. When it is null, that method returns true.
     */
    var lastUpdate: Date? = null

    var price: Double = 0.0

    /**
     * A non-null value marks the user as checked in. For participants and waiting-list users,
     * getStatus tests it before any check-in window logic.
     */
    var checkedInOn: Date? = null

    /**
     * Both check-in dates must be non-null for checkInStatus to report anything other than None.
     */
    var checkInOpenDate: Date? = null

    var checkInCloseDate: Date? = null

    var externalBookingId: String = ""

    var availablePlaces: Int = 0

    var hasPenaltyOn: Boolean = false

    var productGroup: String = ""

    var virtual: Boolean = false

    var live: Boolean = false

    var cannotTrack: Boolean = false

    var checkInEnabled: Boolean = false

    /** The actual start falls in another hour than the scheduled one (set by buildCalendarEvent). */
    var startTimeChanged: Boolean = false

    /**
     * Sets defaults so a new, unfilled event reads as ExpertiseLevel.UNDEFINED and
     * BookingUserStatus.BookingAvailable rather than ordinal 0. The copy constructor calls this()
     * first, so this block runs before the copied values overwrite these defaults.
     */
    init {
        expertiseLevel = ExpertiseLevel.UNDEFINED.ordinal
        bookingUserStatus = BookingUserStatus.BookingAvailable.ordinal
    }

    /**
     * Copies every field from another instance field by field. Date fields are assigned, not
     * cloned, so both objects share the same Date instances. Reading copyFrom.startDate or
     * copyFrom.endDate throws if the source never set them.
     */
    constructor(copyFrom: CalendarEvent) : this() {
        id = copyFrom.id
        facilityId = copyFrom.facilityId
        // The facility is rebuilt through the Facility2 constructor rather than assigned, and it
        // stays null when the source has none.
        copyFrom.facility?.let {
            facility = Facility2(it)
        }
        eventId = copyFrom.eventId
        eventTypeId = copyFrom.eventTypeId
        performedActivityId = copyFrom.performedActivityId

        partitionDate = copyFrom.partitionDate

        duration = copyFrom.duration
        moves = copyFrom.moves
        calories = copyFrom.calories

        name = copyFrom.name

        startDate = copyFrom.startDate
        endDate = copyFrom.endDate

        bookingOpenDate = copyFrom.bookingOpenDate
        bookingCloseDate = copyFrom.bookingCloseDate
        cancellationDate = copyFrom.cancellationDate

        startMinutes = copyFrom.startMinutes
        endMinutes = copyFrom.endMinutes

        hasLayout = copyFrom.hasLayout

        pictureUrl = copyFrom.pictureUrl

        staffName = copyFrom.staffName
        staffId = copyFrom.staffId
        staffPictureUrl = copyFrom.staffPictureUrl
        staffUserId = copyFrom.staffUserId
        room = copyFrom.room
        station = copyFrom.station

        instructions = copyFrom.instructions

        bookingAvailable = copyFrom.bookingAvailable
        notificationEnabled = copyFrom.notificationEnabled

        maxParticipants = copyFrom.maxParticipants
        participants = copyFrom.participants

        waitingListPosition = copyFrom.waitingListPosition
        waitingListCounter = copyFrom.waitingListCounter

        bookingHasWaitingList = copyFrom.bookingHasWaitingList

        selectedStation = copyFrom.selectedStation

        // Copies the private ordinal fields directly, which is allowed because this is the same
        // class.
        userStatus = copyFrom.userStatus
        eventType = copyFrom.eventType
        expertiseLevel = copyFrom.expertiseLevel
        bookingUserStatus = copyFrom.bookingUserStatus

        lastUpdate = copyFrom.lastUpdate
        price = copyFrom.price
        checkedInOn = copyFrom.checkedInOn
        checkInOpenDate = copyFrom.checkInOpenDate
        checkInCloseDate = copyFrom.checkInCloseDate
        externalBookingId = copyFrom.externalBookingId
        availablePlaces = copyFrom.availablePlaces

        hasPenaltyOn = copyFrom.hasPenaltyOn

        productGroup = copyFrom.productGroup
        virtual = copyFrom.virtual

        cannotTrack = copyFrom.cannotTrack
        live = copyFrom.live
        startTimeChanged = copyFrom.startTimeChanged

        checkInEnabled = copyFrom.checkInEnabled
    }

    /**
     * 1500000 ms is 25 minutes. isWithinLiveWindow subtracts this amount from startDate to open
     * the live window early.
     */
    companion object {
        // How long before the start a live event already counts as running
        const val DEFAULT_PRELIVE_MILLIS = 1500000
    }

    /**
     * Stored through userStatus. getStatus switches on it for events that have not started yet.
     */
    enum class UserStatus {
        NotParticipant,
        Participant,
        WaitingList,
        Completed
    }

    /**
     * The target of setEventType, which maps any unrecognised incoming type to Class.
     */
    enum class EventType {
        Class,
        WorkoutOfTheDay,
        Service
    }

    /**
     * UNDEFINED is both the init default and the fallback in setExpertiseLevel for an unrecognised
     * incoming level.
     */
    enum class ExpertiseLevel {
        Beginner,
        Intermediate,
        Advanced,
        Pro,
        UNDEFINED
    }

    /**
     * InPenalty and WrongPermissions take priority over every other condition in getStatus.
     * CanBook and BookingAvailable are the two values that count as bookable in its live and
     * full-place checks.
     */
    enum class BookingUserStatus {
        WaitingBookingOpens,
        WaitingBookingOpensPremium,
        CanBook,
        CannotBook,
        InPenalty,
        WrongPermissions,
        BookingNotAvailable,
        BookingAvailable
    }

    /**
     * Computed on each read by checkInStatus from the two check-in dates and the clock, and never
     * stored.
     */
    enum class CheckInStatus {
        None,
        Early,
        Open,
        Late
    }

    /**
     * False for live events, and false when a penalty applies while booking is available. Its
     * value is passed into CompletedEventStatus.
     */
    private val cancellable: Boolean
        get() {
            return !live && !(hasPenaltyOn && bookingAvailable)
        }

    /**
     * True only within the 24 hours after endDate, and only when no check-in window is configured
     * (checkInStatus is None), the event is trackable and not live, and no penalty applies while
     * booking is available. For example, with endDate at 18:00, this is true at 20:00 that day and
     * false at 19:00 the next day.
     */
    private val checkInAvailable: Boolean
        get() {
            return !cannotTrack && !live && !(hasPenaltyOn && bookingAvailable) && endDate?.let {
                // Builds a Calendar at endDate and adds 24 hours to get the upper bound. Both
                // bounds are exclusive in the comparison below.
                val endDatePlus24 = Calendar.getInstance()
                endDatePlus24.time = endDate!!
                endDatePlus24.add(Calendar.HOUR_OF_DAY, 24)
                val endDatePlus24Date = endDatePlus24.time
                val now = Calendar.getInstance().time

                // This return exits the getter itself, so the elvis operator's false is reached
                // only if the let block produces null.
                return now.after(endDate) && now.before(endDatePlus24Date) && (checkInStatus == CheckInStatus.None)
            } ?: false
        }

    /**
     * Returns one EventStatus for display. The check-in and live flags let callers switch those
     * features off, and when off, check-in windows and the live window are ignored. The result
     * depends on the current time, so callers that cache it get stale answers once a boundary such
     * as start, end, booking open or cancellation passes.
     */
    fun getStatus(isCheckInEnabled: Boolean = false, isLiveEnabled: Boolean = false): EventStatus {
        val bookingStatus = getBookingUserStatus()
        val status = getUserStatus()
        val checkInStatus = this.checkInStatus

        // The order of these branches sets precedence. Penalty and permission problems win over
        // everything, a live event inside its window wins over Completed, and only then are the
        // time-based cases considered.
        when {
            bookingStatus == BookingUserStatus.InPenalty -> {
                return EventStatus.InPenaltyEventStatus
            }
            bookingStatus == BookingUserStatus.WrongPermissions -> {
                return EventStatus.WrongPermissionsEventStatus
            }
            // A live event inside its window reports CanBook when the user is already in or done,
            // when booking is not in use, or when a bookable status has free places and no
            // check-in window is configured. For example, with 3 available places, a CanBook
            // status and no check-in dates, this returns CanBookEventStatus.
            isLiveEnabled && isWithinLiveWindow() && (status == UserStatus.Participant || status == UserStatus.Completed || !bookingAvailable ||
                    ((bookingStatus == BookingUserStatus.CanBook ||
                            bookingStatus == BookingUserStatus.BookingAvailable) && availablePlaces > 0 &&
                            checkInStatus == CheckInStatus.None)) -> {
                return EventStatus.CanBookEventStatus
            }
            // Reached only when the live branch did not match, so a completed non-live event
            // reports CompletedEventStatus with its cancellable flag.
            status == UserStatus.Completed -> {
                return EventStatus.CompletedEventStatus(cancellable)
            }
            else -> {
                val now = Calendar.getInstance().time
                // Splits on time. After startDate and up to and including endDate the event is
                // running, after endDate it has ended, and otherwise it has not started, which is
                // decided by user status.
                return when {
                    (now.compareTo(startDate) > 0 && now.compareTo(endDate) <= 0) -> {
                        when {
                            // During a running event, only users with checkedInOn set get a
                            // waiting-list or booked status. Everyone else, participants without a
                            // check-in included, gets BookableEventStatus.
                            checkedInOn != null && status == UserStatus.WaitingList -> {
                                EventStatus.WaitingListEventStatus
                            }
                            checkedInOn != null && status == UserStatus.Participant -> {
                                EventStatus.BookedEventStatus
                            }
                            else -> {
                                EventStatus.BookableEventStatus
                            }
                        }
                    }
                    // An ended event reports whether the 24-hour post-event check-in described at
                    // checkInAvailable still applies.
                    now.compareTo(endDate) > 0 -> {
                        EventStatus.EndedEventStatus(checkInAvailable)
                    }
                    else -> {
                        // Reached when now is not after startDate. Each user status has its own
                        // chain of returns.
                        when (status) {
                            UserStatus.NotParticipant -> {
                                // Only events that use booking go through the booking-open,
                                // check-in, close-date and places checks. When booking is not
                                // used, only the start time matters.
                                if (bookingAvailable) {
                                    // Before booking opens, returns the open date, the
                                    // notification flag and the booking status so the caller can
                                    // show when booking starts. For example, with bookingOpenDate
                                    // at 09:00 and now at 08:00, this returns
                                    // BookingEventStatus(09:00, notificationEnabled,
                                    // bookingStatus).
                                    if (bookingOpenDate != null && now.compareTo(bookingOpenDate!!) < 0) {
                                        if (now.compareTo(bookingOpenDate!!) < 0) {
                                            return EventStatus.BookingEventStatus(
                                                bookingOpenDate!!,
                                                notificationEnabled, bookingStatus
                                            )
                                        }

                                        if ((bookingStatus == BookingUserStatus.CanBook ||
                                                    bookingStatus == BookingUserStatus.BookingAvailable) &&
                                            availablePlaces > 0 && checkInStatus == CheckInStatus.None
                                        ) {
                                            return EventStatus.FullEventStatus(availablePlaces)
                                        }
                                    }

                                    // With check-in enabled and a window configured, an Early
                                    // window returns BookingClosedEventStatus(true) only once
                                    // bookingCloseDate has passed, and otherwise falls through to
                                    // the checks below. Open and Late windows return
                                    // CheckInEventStatus with isLate false or true.
                                    if (isCheckInEnabled && checkInStatus != CheckInStatus.None) {
                                        when (checkInStatus) {
                                            CheckInStatus.Early -> {
                                                bookingCloseDate?.let {
                                                    if (now.compareTo(bookingCloseDate!!) > 0) {
                                                        return EventStatus.BookingClosedEventStatus(true)
                                                    }
                                                }
                                            }
                                            CheckInStatus.Open -> return EventStatus.CheckInEventStatus(false)
                                            CheckInStatus.Late -> return EventStatus.CheckInEventStatus(true)
                                            else -> Unit
                                        }
                                    }

                                    // Reached when check-in did not decide the result. A passed
                                    // close date gives BookingClosedEventStatus(false), which
                                    // differs from the true value the Early check-in path returns.
                                    if (bookingCloseDate != null && now.compareTo(bookingCloseDate!!) > 0) {
                                        return EventStatus.BookingClosedEventStatus(false)
                                    }

                                    // With places left, returns FullEventStatus carrying the
                                    // count. With no places but a waiting list, returns
                                    // WaitingEventStatus with the counter, or 0 when the counter
                                    // is null. Otherwise returns NotAvailableEventStatus.
                                    if (availablePlaces > 0) {
                                        return EventStatus.FullEventStatus(availablePlaces)
                                    } else if (bookingHasWaitingList) {
                                        return EventStatus.WaitingEventStatus(waitingListCounter ?: 0)
                                    }

                                    return EventStatus.NotAvailableEventStatus
                                } else {
                                    // Before the start, reports FullEventStatus with no count.
                                    // Otherwise reports Ended with the checkInAvailable flag.
                                    return when(now < startDate) {
                                        true -> EventStatus.FullEventStatus(null)
                                        else -> EventStatus.EndedEventStatus(checkInAvailable)
                                    }
                                }
                            }
                            // A participant who is already checked in is Booked, whatever the
                            // check-in window says.
                            UserStatus.Participant -> {
                                if (checkedInOn != null) {
                                    return EventStatus.BookedEventStatus
                                }

                                // An Early check-in window or no window falls through to the
                                // cancellation check. Only Open and Late return early.
                                if (isCheckInEnabled) {
                                    when (checkInStatus) {
                                        CheckInStatus.Open -> return EventStatus.CheckInOpenEventStatus
                                        CheckInStatus.Late -> return EventStatus.CheckInLateEventStatus
                                        else -> Unit
                                    }
                                }

                                // Once the cancellation deadline has passed, the participant gets
                                // CancellationPassedEventStatus. A null deadline never counts as
                                // passed.
                                return if ((cancellationDate != null && now.compareTo(cancellationDate!!) > 0)) {
                                    EventStatus.CancellationPassedEventStatus
                                } else {
                                    EventStatus.ParticipantEventStatus(bookingAvailable)
                                }
                            }
                            // Follows the participant path: check-in state first, then the window,
                            // then the queue position.
                            UserStatus.WaitingList -> {
                                // A waiting-list user with checkedInOn set gets
                                // WaitingListOpenEventStatus before the start and
                                // WaitingListEventStatus otherwise.
                                if (checkedInOn != null) {
                                    return when (now.compareTo(startDate) < 0) {
                                        true -> EventStatus.WaitingListOpenEventStatus
                                        else -> EventStatus.WaitingListEventStatus
                                    }
                                }

                                if (isCheckInEnabled) {
                                    when (checkInStatus) {
                                        CheckInStatus.Open -> return EventStatus.CheckInOpenEventStatus
                                        CheckInStatus.Late -> return EventStatus.CheckInLateEventStatus
                                        else -> Unit
                                    }
                                }

                                // hasFreeSpot compares participants with capacity, treating null
                                // capacity as 0. For example, 18 participants with a maximum of 20
                                // gives true, and any count with a null maximum gives false.
                                return EventStatus.WaitingPositionEventStatus(
                                    waitingListPosition,
                                    participants < (maxParticipants ?: 0)
                                )
                            }
                            UserStatus.Completed -> {
                                return EventStatus.CompletedEventStatus(cancellable)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only for live events when now lies between startDate minus
     * DEFAULT_PRELIVE_MILLIS and endDate, both ends inclusive. For example, a live event starting
     * at 10:00 and ending at 11:00 is in the window from 09:35 through 11:00.
     */
    fun isWithinLiveWindow(): Boolean {
        var now = Calendar.getInstance().time

        var dateLive = Calendar.getInstance()
        dateLive.time = startDate

        // Multiplying by -1 turns the add into a subtraction. The Int value fits Calendar.add's
        // int parameter.
        dateLive.add(Calendar.MILLISECOND, DEFAULT_PRELIVE_MILLIS * -1)

        return live && now >= dateLive.time && now <= endDate
    }

    /**
     * Returns true when lastUpdate is null. Otherwise it passes lastUpdate to
     * DateUtils2.setTimeOfDay with 12 and 5, then returns whether lastUpdate is before the current
     * time.
     */
    fun isBookingOpenDateReached(): Boolean {
        return lastUpdate?.let {
            DateUtils2.setTimeOfDay(it, 12, 5)
            it.before(Calendar.getInstance().time)
        } ?: true
    }

    /**
     * Reports None unless both check-in dates are set. The open date is inclusive and the close
     * date exclusive.
     */
    val checkInStatus: CheckInStatus
        get() {
            return checkInOpenDate?.let {
                checkInCloseDate?.let {
                    val now = Calendar.getInstance().time
                    when {
                        // With the window open at 10:00 and closing at 10:15, a time of 09:50
                        // gives Early, 10:00 gives Open, and 10:15 or later gives Late.
                        now.compareTo(checkInOpenDate!!) < 0 -> CheckInStatus.Early
                        now.compareTo(checkInOpenDate!!) >= 0 && now.compareTo(checkInCloseDate!!) < 0 -> CheckInStatus.Open
                        else -> CheckInStatus.Late
                    }
                } ?: CheckInStatus.None
            } ?: CheckInStatus.None
        }

    /**
     * Replaces every ".jpg" in the URL, so "a/b.jpg" becomes "a/b_big.jpg". A URL without ".jpg"
     * is returned unchanged.
     */
    val bigPictureUrl: String
        get() {
            return pictureUrl.replace(".jpg", "_big.jpg")
        }

    /**
     * Computed on each read by ExecutionModeMapper from this whole object, and not stored.
     */
    val executionMode: ExecutionMode
        get() = ExecutionModeMapper.toExecutionMode(this)

    /**
     * Joins eventId and partitionDate with an underscore, so eventId "E1" with partitionDate 7
     * gives "E1_7".
     */
    val compositeKey: String
        get() = "${eventId}_$partitionDate"

    /**
     * The closed set of results getStatus can return. Cases that need no data are singleton
     * objects, so callers can compare them by identity. The others are classes carrying the values
     * the caller needs.
     */
    sealed class EventStatus {
        object BookableEventStatus : EventStatus()

        class EndedEventStatus(val canCheckIn: Boolean) : EventStatus()

        class CheckInEventStatus(val isLate: Boolean) : EventStatus()

        class BookingEventStatus(
            val bookingOpenDate: Date,
            val notificationEnabled: Boolean,
            val bookingUserStatus: BookingUserStatus
        ) : EventStatus()

        object CheckInOpenEventStatus : EventStatus()

        object CheckInLateEventStatus : EventStatus()

        object WrongPermissionsEventStatus : EventStatus()

        object InPenaltyEventStatus : EventStatus()

        object CanBookEventStatus : EventStatus()

        object BookedEventStatus : EventStatus()

        object WaitingListEventStatus : EventStatus()

        object WaitingListOpenEventStatus : EventStatus()

        class BookingClosedEventStatus(val canBook: Boolean) : EventStatus()

        object NotAvailableEventStatus : EventStatus()

        class CompletedEventStatus(val cancellable: Boolean) : EventStatus()

        class ParticipantEventStatus(val bookingAvailable: Boolean) : EventStatus()

        class FullEventStatus(val availablePlaces: Int?) : EventStatus()

        class WaitingEventStatus(val waitingListCounter: Int) : EventStatus()

        object CancellationPassedEventStatus : EventStatus()

        class WaitingPositionEventStatus(val waitingListPosition: Int?, val hasFreeSpot: Boolean) : EventStatus()
    }

    /**
     * Indexes values() with the stored ordinal, so an ordinal outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getEventType(): EventType {
        return EventType.values()[eventType]
    }

    /**
     * Matches on the incoming SDK value's toString. Any string other than the three listed names
     * is stored as Class.
     */
    fun setEventType(value: CalendarEventType) {
        val eventType = when (value.toString()) {
            "Class"             -> EventType.Class
            "WorkoutOfTheDay"   -> EventType.WorkoutOfTheDay
            "Service"           -> EventType.Service
            else                -> EventType.Class
        }.ordinal
        this.eventType = eventType
    }

    /**
     * Returns UNDEFINED for new instances because of the init block. It throws on an out-of-range
     * ordinal, as getEventType does.
     */
    fun getExpertiseLevel(): ExpertiseLevel {
        return ExpertiseLevel.values()[expertiseLevel]
    }

    /**
     * Matches on the incoming level's toString. Any unrecognised name is stored as UNDEFINED.
     */
    fun setExpertiseLevel(value: ExpertiseLevelTypes) {
        val expertiseLevel = when (value.toString()) {
            "Beginner"          -> ExpertiseLevel.Beginner
            "Intermediate"      -> ExpertiseLevel.Intermediate
            "Advanced"          -> ExpertiseLevel.Advanced
            "Pro"               -> ExpertiseLevel.Pro
            else                -> ExpertiseLevel.UNDEFINED
        }.ordinal
        this.expertiseLevel = expertiseLevel
    }

    /**
     * Reads the ordinal stored by setUserStatus. For a new instance the ordinal is 0, so this
     * returns NotParticipant.
     */
    fun getUserStatus(): UserStatus {
        return UserStatus.values()[userStatus]
    }

    /**
     * Stores the ordinal. The pair round-trips only while the UserStatus constant order stays the
     * same.
     */
    fun setUserStatus(value: UserStatus) {
        this.userStatus = value.ordinal
    }

    fun getBookingUserStatus(): BookingUserStatus {
        return BookingUserStatus.values()[bookingUserStatus]
    }

    fun setBookingUserStatus(bookingUserStatus: BookingUserStatus) {
        this.bookingUserStatus = bookingUserStatus.ordinal
    }

    /**
     * Compares every field except startTimeChanged and checkInEnabled, so two events that differ
     * only in those flags are equal. Enum-backed fields are compared by their stored ordinals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes rather than using an is check, so a subclass instance, such as
        // one Realm generates, is never equal to a plain instance.
        if (javaClass != other?.javaClass) return false

        other as CalendarEvent

        if (id != other.id) return false
        if (facilityId != other.facilityId) return false
        if (eventId != other.eventId) return false
        if (eventTypeId != other.eventTypeId) return false
        if (performedActivityId != other.performedActivityId) return false
        if (partitionDate != other.partitionDate) return false
        if (duration != other.duration) return false
        if (moves != other.moves) return false
        if (calories != other.calories) return false
        if (name != other.name) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (bookingOpenDate != other.bookingOpenDate) return false
        if (bookingCloseDate != other.bookingCloseDate) return false
        if (cancellationDate != other.cancellationDate) return false
        if (startMinutes != other.startMinutes) return false
        if (endMinutes != other.endMinutes) return false
        if (hasLayout != other.hasLayout) return false
        if (pictureUrl != other.pictureUrl) return false
        if (staffName != other.staffName) return false
        if (staffId != other.staffId) return false
        if (staffPictureUrl != other.staffPictureUrl) return false
        if (staffUserId != other.staffUserId) return false
        if (room != other.room) return false
        if (station != other.station) return false
        if (instructions != other.instructions) return false
        if (bookingAvailable != other.bookingAvailable) return false
        if (notificationEnabled != other.notificationEnabled) return false
        if (facility != other.facility) return false
        if (maxParticipants != other.maxParticipants) return false
        if (participants != other.participants) return false
        if (waitingListPosition != other.waitingListPosition) return false
        if (waitingListCounter != other.waitingListCounter) return false
        if (bookingHasWaitingList != other.bookingHasWaitingList) return false
        if (selectedStation != other.selectedStation) return false
        if (userStatus != other.userStatus) return false
        if (eventType != other.eventType) return false
        if (expertiseLevel != other.expertiseLevel) return false
        if (bookingUserStatus != other.bookingUserStatus) return false
        if (lastUpdate != other.lastUpdate) return false
        if (price != other.price) return false
        if (checkedInOn != other.checkedInOn) return false
        if (checkInOpenDate != other.checkInOpenDate) return false
        if (checkInCloseDate != other.checkInCloseDate) return false
        if (externalBookingId != other.externalBookingId) return false
        if (availablePlaces != other.availablePlaces) return false
        if (hasPenaltyOn != other.hasPenaltyOn) return false
        if (productGroup != other.productGroup) return false
        if (virtual != other.virtual) return false
        if (live != other.live) return false

        // The last field in the comparison. Every earlier mismatch has already returned false.
        return cannotTrack == other.cannotTrack
    }

    /**
     * Hashes exactly the fields that equals compares, keeping equal objects' hashes equal. It uses
     * the usual multiply-by-31 fold, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + facilityId.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + eventTypeId.hashCode()
        result = 31 * result + performedActivityId.hashCode()
        result = 31 * result + partitionDate
        result = 31 * result + duration
        result = 31 * result + moves
        result = 31 * result + calories
        result = 31 * result + name.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + (bookingOpenDate?.hashCode() ?: 0)
        result = 31 * result + (bookingCloseDate?.hashCode() ?: 0)
        result = 31 * result + (cancellationDate?.hashCode() ?: 0)
        result = 31 * result + startMinutes
        result = 31 * result + endMinutes
        result = 31 * result + hasLayout.hashCode()
        result = 31 * result + pictureUrl.hashCode()
        result = 31 * result + staffName.hashCode()
        result = 31 * result + staffId.hashCode()
        result = 31 * result + staffPictureUrl.hashCode()
        result = 31 * result + staffUserId.hashCode()
        result = 31 * result + room.hashCode()
        result = 31 * result + station.hashCode()
        result = 31 * result + instructions.hashCode()
        result = 31 * result + bookingAvailable.hashCode()
        result = 31 * result + notificationEnabled.hashCode()
        result = 31 * result + (facility?.hashCode() ?: 0)
        // Nullable Ints add their value, or 0 when null, so a null count and an explicit 0 hash
        // the same. equals still tells them apart.
        result = 31 * result + (maxParticipants ?: 0)
        result = 31 * result + participants
        result = 31 * result + (waitingListPosition ?: 0)
        result = 31 * result + (waitingListCounter ?: 0)
        result = 31 * result + bookingHasWaitingList.hashCode()
        result = 31 * result + (selectedStation?.hashCode() ?: 0)
        result = 31 * result + userStatus
        result = 31 * result + eventType
        result = 31 * result + expertiseLevel
        result = 31 * result + bookingUserStatus
        result = 31 * result + (lastUpdate?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (checkedInOn?.hashCode() ?: 0)
        result = 31 * result + (checkInOpenDate?.hashCode() ?: 0)
        result = 31 * result + (checkInCloseDate?.hashCode() ?: 0)
        result = 31 * result + externalBookingId.hashCode()
        result = 31 * result + availablePlaces
        result = 31 * result + hasPenaltyOn.hashCode()
        result = 31 * result + productGroup.hashCode()
        result = 31 * result + virtual.hashCode()
        result = 31 * result + live.hashCode()
        result = 31 * result + cannotTrack.hashCode()
        return result
    }

    /**
     * Lists the fields compared by equals and prints the four enum-backed ones under
     * underscore-prefixed names as raw ordinals. startTimeChanged and checkInEnabled are not
     * included.
     */
    override fun toString(): String {
        return "CalendarEvent(id='$id', facilityId='$facilityId', eventId='$eventId', eventTypeId='$eventTypeId', " +
                "performedActivityId='$performedActivityId', partitionDate=$partitionDate, duration=$duration, " +
                "moves=$moves, calories=$calories, name='$name', startDate=$startDate, endDate=$endDate, " +
                "bookingOpenDate=$bookingOpenDate, bookingCloseDate=$bookingCloseDate, " +
                "cancellationDate=$cancellationDate, startMinutes=$startMinutes, endMinutes=$endMinutes, " +
                "hasLayout=$hasLayout, pictureUrl='$pictureUrl', staffName='$staffName', staffId='$staffId', " +
                "staffPictureUrl='$staffPictureUrl', staffUserId='$staffUserId', room='$room', station='$station', " +
                "instructions='$instructions', bookingAvailable=$bookingAvailable, " +
                "notificationEnabled=$notificationEnabled, facility=$facility, maxParticipants=$maxParticipants, " +
                "participants=$participants, waitingListPosition=$waitingListPosition, " +
                "waitingListCounter=$waitingListCounter, bookingHasWaitingList=$bookingHasWaitingList, " +
                "selectedStation=$selectedStation, _userStatus=$userStatus, _eventType=$eventType, " +
                "_expertiseLevel=$expertiseLevel, _bookingUserStatus=$bookingUserStatus, lastUpdate=$lastUpdate, " +
                "price=$price, checkedInOn=$checkedInOn, checkInOpenDate=$checkInOpenDate, " +
                "checkInCloseDate=$checkInCloseDate, externalBookingId='$externalBookingId', " +
                "availablePlaces=$availablePlaces, hasPenaltyOn=$hasPenaltyOn, productGroup='$productGroup', " +
                "virtual=$virtual, live=$live, cannotTrack=$cannotTrack)"
    }

}
