/*
 * Stores calendar events, the facilities they belong to and their staff in a dedicated Realm file,
 * and offers reads, writes and filters by facility, day, date range, booking status and event
 * type. Every method opens its own Realm through realm() and closes it with use, so each returned
 * row has been passed to a CalendarEvent, Facility2 or CalendarEventStaff constructor before that
 * Realm closes. Per-day writes run read, delete, merge, insert, so that externalBookingId and user
 * status from stored rows survive a refresh. Range methods walk the range one day at a time and
 * call the single-day method for each day.
 */
package com.solnotor.lorlalia.v2.data.calendar.local

import android.util.Log
import app.ext.DateUtils2
import app.schedule.CalendarEventRealmInteger
import app.schedule.CalendarEventRealmString
import schedule.CalendarEventStaff
import app.schedule.Facility2
import app.storage2.Clearable
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import io.realm.annotations.RealmModule
import java.util.Calendar
import java.util.Date

/**
 * clear() from Clearable wipes every object in this Realm file, not only calendar events.
 */
class CalendarEventStorage: Clearable {

    companion object

    /**
     * These five classes are the whole schema of this Realm, because realmConfig registers only
     * this module; any other model class cannot be stored through this class.
     */
    @RealmModule(
        classes = [
            CalendarEvent::class,
            CalendarEventRealmInteger::class,
            CalendarEventStaff::class,
            CalendarEventRealmString::class,
            Facility2::class
        ],
        library = true
    )
    class CalendarEventStorageRealm

    private val realmConfig : RealmConfiguration

    init {
        // deleteRealmIfMigrationNeeded wipes the file whenever the stored schema differs from
        // version 13 instead of migrating it, so a model change drops every stored booking id and
        // user status.
        val config = RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded()
            .modules(CalendarEventStorageRealm())
            .name("CalendarEventStorage")
            .schemaVersion(13)
            .build()
        realmConfig = config
    }

    /**
     * Event types are queried by enum ordinal, so the stored eventType values must be ordinals and
     * reordering EventType constants would change which stored rows match. An empty array gives an
     * empty in-list.
     */
    private fun getEventTypes(eventTypes: Array<CalendarEvent.EventType>) : Array<Int>
    {
        val types = mutableListOf<Int>()
        for (eventType in eventTypes)
            types.add(eventType.ordinal)

        return types.toTypedArray()
    }

    private fun realm() : Realm {
        // A failed open is retried once after Realm.deleteRealm(realmConfig); any exception from the first
        // two attempts is swallowed, so only the final getInstance can throw to the caller.
        try { return Realm.getInstance(realmConfig) }
        catch (ex : Exception) { }
        try { Realm.deleteRealm(realmConfig) }
        catch (ex : Exception) { }
        return Realm.getInstance(realmConfig)
    }

    /**
     * Stores the list as given in one transaction; unlike the addOrUpdate methods it keeps nothing
     * from rows already stored.
     */
    fun addCalendarEvents(item : List<CalendarEvent>) {
        realm().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(item)
            }
        }
    }

    fun addOrUpdateCalendarEvent(event : CalendarEvent) {
        // The stored row is read in a separate Realm before the write transaction, so the merge
        // uses the state at that moment.
        val calendarEvent = this.getCalendarEvent(event.id)
        if (calendarEvent != null) {
            if (event.externalBookingId.isEmpty())
                event.externalBookingId = calendarEvent.externalBookingId
            // User status is always taken from the stored row when one exists, overriding whatever
            // the incoming event carries; the other three fields are kept only when the incoming
            // value is empty or null.
            event.setUserStatus(calendarEvent.getUserStatus())
            if (event.facility == null)
                event.facility = calendarEvent.facility
            if (event.eventId.isEmpty())
                event.eventId = calendarEvent.eventId
        }
        // Runs whether or not a stored row was found, so an event still lacking a facility gets it
        // from the Facility2 table by facilityId, or stays null if none is stored.
        if (event.facility == null)
            event.facility = getFacility(event.facilityId)

        realm().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(event)
            }
        }
    }

    /**
     * Replaces one facility's events of the given types for one day with item: events stored for
     * that day but absent from item are deleted.
     */
    fun addOrUpdateCalendarEvents(facilityId : String, date : Date, item :List<CalendarEvent>, eventTypes : Array<CalendarEvent.EventType>) {
        // Must run before deleteCalendarEvents, since the old rows are the only source for the
        // booking id and user status merged below.
        val oldEvents = getCalendarEvents(facilityId, date, eventTypes)
        this.deleteCalendarEvents(facilityId, date, eventTypes)
        // Looked up once for the whole batch; when it is null each new event keeps the facility it
        // came with.
        val facility = this.getFacility(facilityId)
        for (newEvent in item) {
            // keep the values already stored for the same event
            val oldEvent = oldEvents.firstOrNull { event -> event.id == newEvent.id }
            if (oldEvent != null){
                newEvent.externalBookingId = oldEvent.externalBookingId
                newEvent.setUserStatus(oldEvent.getUserStatus())
            }
            if (facility != null)
                newEvent.facility = facility
        }
        // The merge above changes the objects inside item, so the caller's list ends up holding
        // the merged values.
        this.addCalendarEvents(item)
    }

    fun addOrUpdateCalendarEvents(facilityId : String, dateStart : Date, dateEnd : Date, item : List<CalendarEvent>, eventTypes : Array<CalendarEvent.EventType>) {
        Log.d("addUpdateCalendarEvents", "dateStart: ${DateUtils2.formatDate(dateStart)}, dateEnd: ${DateUtils2.formatDate(dateEnd)}")
        // The loop runs for i from 0 to max inclusive, one pass per day starting at dateStart; for
        // example a max of 2 covers three days.
        val max = DateUtils2.daysBetween(dateEnd, dateStart)
        // Cloned so that stepping the day keeps the caller's dateStart unchanged.
        var temp = dateStart.clone() as Date

        for (i in 0..max){
            if(i>0)
                DateUtils2.addDays(temp, 1)
            Log.d("addUpdateCalendarEvents", DateUtils2.formatDate(temp))
            // An event is assigned to a day only if it starts and ends inside that day, so an
            // event crossing midnight is in no day's list and is not stored. A null startDate or
            // endDate throws here.
            val dayEvents = item.filter {
                it.startDate!! >= DateUtils2.getStartOfDay(temp) && it.endDate!! <= DateUtils2.getEndOfDay(temp)
            }
            // Called for every day even when dayEvents is empty, which deletes that day's stored
            // events of these types.
            addOrUpdateCalendarEvents(facilityId, temp, dayEvents, eventTypes)
        }
    }

    /**
     * An empty list returns before opening the Realm, which also avoids list[0] below.
     */
    fun addOrUpdateFacilities(list : List<Facility2>, eventTypes : Array<CalendarEvent.EventType>) {
        if (list.isEmpty())
            return

        realm().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(list)
            }
        }

        // Only the chain of the first facility is reloaded, so events are relinked only for
        // facilities sharing that chainFacilityId.
        val facilities = getFacilities(list[0].chainFacilityId)
        for (facility in facilities) {
            // Each event of every facility in the chain, across all dates, is rewritten with the
            // freshly stored Facility2 so its embedded facility matches the update.
            val calendarEvents = getCalendarEvents(facility.id, eventTypes)
            for (c in calendarEvents)
                c.facility = facility
            addCalendarEvents(calendarEvents)
        }
    }

    /**
     * Copies the staff name onto every stored event with this staffId and saves the staff row, all
     * in one transaction.
     */
    fun addOrUpdateStaff(calendarEventStaff : CalendarEventStaff) {
        realm().use { realm ->
            realm.executeTransaction { tr ->
                val data = realm.where(CalendarEvent::class.java).equalTo("staffId", calendarEventStaff.id).findAll()
                for (c in data) {
                    c.staffName = calendarEventStaff.name
                }
                tr.insertOrUpdate(data)
                tr.insertOrUpdate(calendarEventStaff)
            }
        }
    }

    /**
     * Matches events of one facility lying wholly within the day of date, for the given types,
     * earliest start first.
     */
    fun getCalendarEvents(facilityId : String, date : Date, eventTypes : Array<CalendarEvent.EventType>) : List<CalendarEvent> {
        var arrayList = ArrayList<CalendarEvent>()
        realm().use { realm ->
            val data = realm.where(CalendarEvent::class.java)
                .equalTo("facilityId", facilityId)
                .greaterThanOrEqualTo("startDate", DateUtils2.getStartOfDay(date))
                .lessThanOrEqualTo("endDate", DateUtils2.getEndOfDay(date))
                .`in`("eventType", getEventTypes(eventTypes))
                .sort("startDate", Sort.ASCENDING)
                .findAll()

            // The list is built inside use, which closes the Realm when the block returns.
            for (c in data)
                arrayList.add(CalendarEvent(c))
            return arrayList
        }
    }

    /**
     * Opens one Realm per day; results come grouped by day and sorted by start time within each
     * day.
     */
    fun getCalendarEvents(facilityId : String, dateStart : Date, dateEnd : Date, eventTypes : Array<CalendarEvent.EventType>) : List<CalendarEvent>{
        Log.d("GetCalendarEvents", "dateStart: ${DateUtils2.formatDate(dateStart)}, dateEnd: ${DateUtils2.formatDate(dateEnd)}")
        var arrayList = ArrayList<CalendarEvent>()
        val max = DateUtils2.daysBetween(dateEnd, dateStart)
        var temp = dateStart.clone() as Date

        for (i in 0..max){
            if(i>0)
                DateUtils2.addDays(temp, 1)
            Log.d("getCalendarEvents",  DateUtils2.formatDate(temp))
            arrayList.addAll(getCalendarEvents(facilityId, temp, eventTypes))
        }
        return arrayList
    }

    /**
     * Same day window and type filter as the single-facility version, over several facilities at
     * once, sorted by start across all of them.
     */
    fun getCalendarEvents(facilityIds : Array<String>, date : Date, eventTypes : Array<CalendarEvent.EventType>) : List<CalendarEvent> {
        var arrayList = ArrayList<CalendarEvent>()
        realm().use { realm ->
            val data = realm.where(CalendarEvent::class.java)
                .`in`("facilityId", facilityIds)
                .greaterThanOrEqualTo("startDate", DateUtils2.getStartOfDay(date))
                .lessThanOrEqualTo("endDate", DateUtils2.getEndOfDay(date))
                .`in`("eventType", getEventTypes(eventTypes))
                .sort("startDate", Sort.ASCENDING)
                .findAll()

            for (c in data)
                arrayList.add(CalendarEvent(c))
            return arrayList
        }
    }

    /**
     * Per-day loop over several facilities; the combined list is ordered by day, then by start
     * within the day.
     */
    fun getCalendarEvents(facilityIds : Array<String>, dateStart : Date, dateEnd : Date, eventTypes : Array<CalendarEvent.EventType>) : List<CalendarEvent>{
        Log.d("GetCalendarEvents", "dateStart: ${DateUtils2.formatDate(dateStart)}, dateEnd: ${DateUtils2.formatDate(dateEnd)}")
        var arrayList = ArrayList<CalendarEvent>()
        val max = DateUtils2.daysBetween(dateEnd, dateStart)
        var temp = dateStart.clone() as Date

        for (i in 0..max){
            if(i>0)
                DateUtils2.addDays(temp, 1)
            Log.d("getCalendarEvents",  DateUtils2.formatDate(temp))
            arrayList.addAll(getCalendarEvents(facilityIds, temp, eventTypes))
        }
        return arrayList
    }

    /**
     * Returns every stored event of the facility with the given types regardless of date, in no
     * set order.
     */
    fun getCalendarEvents(facilityId : String, eventTypes : Array<CalendarEvent.EventType>) : List<CalendarEvent> {
        var arrayList = ArrayList<CalendarEvent>()
        realm().use { realm ->
            val data = realm.where(CalendarEvent::class.java)
                .equalTo("facilityId", facilityId)
                .`in`("eventType", getEventTypes(eventTypes))
                .findAll()

            if (data != null)
                for (c in data)
                    arrayList.add(CalendarEvent(c))
            return arrayList
        }
    }

    /**
     * waitingListEvents selects WaitingList rows, otherwise Participant rows, both compared by
     * UserStatus ordinal; only rows of exactly this partitionDate match.
     */
    fun getCalendarEventsBooked(partitionDate : Int, waitingListEvents : Boolean, eventTypes : Array<CalendarEvent.EventType>) : List<CalendarEvent> {
        var arrayList = ArrayList<CalendarEvent>()
        realm().use { realm ->
            val data = realm.where(CalendarEvent::class.java)
                .equalTo("partitionDate", partitionDate)
                .equalTo("userStatus", if (waitingListEvents) CalendarEvent.UserStatus.WaitingList.ordinal else CalendarEvent.UserStatus.Participant.ordinal)
                .`in`("eventType", getEventTypes(eventTypes))
                .sort("startDate", Sort.ASCENDING)
                .findAll()

            for (c in data)
                arrayList.add(CalendarEvent(c))
            return arrayList
        }
    }

    /**
     * Same as getCalendarEventsBooked, but matches every partitionDate except the one given,
     * earlier and later alike.
     */
    fun getCalendarEventsBookedFromDate(partitionDate : Int, waitingListEvents : Boolean, eventTypes : Array<CalendarEvent.EventType>) : List<CalendarEvent> {
        var arrayList = ArrayList<CalendarEvent>()
        realm().use { realm ->
            val data = realm.where(CalendarEvent::class.java)
                .notEqualTo("partitionDate", partitionDate)
                .equalTo("userStatus", if (waitingListEvents) CalendarEvent.UserStatus.WaitingList.ordinal else CalendarEvent.UserStatus.Participant.ordinal)
                .`in`("eventType", getEventTypes(eventTypes))
                .sort("startDate", Sort.ASCENDING)
                .findAll()

            for (c in data)
                arrayList.add(CalendarEvent(c))
            return arrayList
        }
    }

    /**
     * Returns the first row matching all three keys, or null when none does.
     */
    fun getCalendarEvent(facilityId: String, eventId: String, partitionDate: Int): CalendarEvent? {
        realm().use { realm ->
            val calendarEvent = realm.where(CalendarEvent::class.java)
                .equalTo("eventId", eventId)
                .equalTo("partitionDate", partitionDate)
                .equalTo("facilityId", facilityId)
                .findFirst()

            return if (calendarEvent != null) CalendarEvent(calendarEvent) else null
        }
    }

    /**
     * Looks up by id only; addOrUpdateCalendarEvent uses this to find the row it merges with.
     */
    fun getCalendarEvent(id : String) : CalendarEvent? {
        realm().use { realm ->
            val clientEvent = realm.where(CalendarEvent::class.java)
                .equalTo("id", id)
                .findFirst()

            return if (clientEvent != null) CalendarEvent(clientEvent) else null
        }
    }

    /**
     * Stores events after filling a missing facility from the Facility2 table; it keeps no booking
     * id or status from stored rows.
     */
    fun setCalendarEvents(events : List<CalendarEvent>) {
        realm().use { realm->
            events.forEach {
                // Each getFacility call opens its own Realm while this one is still open.
                if(it.facility == null)
                    it.facility = getFacility(it.facilityId)
            }
            realm.executeTransaction {
                it.insertOrUpdate(events)
            }
        }
    }

    /**
     * deleteAll removes facilities and staff along with events, since all live in this one file.
     */
    override fun clear() {
        realm().use {
            it.executeTransaction {
                it.deleteAll()
            }
        }
    }

    /**
     * Counts Participant rows only, so waiting-list bookings are not included.
     */
    fun getNumberCalendarEventBooked(facilityId : String, partitionDate: Int, eventTypes: Array<CalendarEvent.EventType>): Long {
        realm().use { realm->
            return realm.where(CalendarEvent::class.java)
                .equalTo("partitionDate", partitionDate)
                .equalTo("userStatus", CalendarEvent.UserStatus.Participant.ordinal)
                .`in`("eventType", getEventTypes(eventTypes))
                .equalTo("facilityId", facilityId)
                .count()
        }
    }

    /**
     * Applies the filter in stages: facilities, then class ids, trainers, rooms, start-time slots
     * and virtual type, each stage reading the previous stage's result. An empty id list or time
     * list lets everything through at that stage.
     */
    fun getCalendarEventsFiltered(filter : CalendarEventFilter, date: Date, eventTypes: Array<CalendarEvent.EventType>): List<CalendarEvent> {
        var arrayList = ArrayList<CalendarEvent>()
        for (facilityId in filter.getFacilityIds())
            arrayList.addAll(getCalendarEvents(facilityId, date, eventTypes))
        Log.d("CalendarEventsFiltered", "date: ${DateUtils2.formatDate(date)} facilitiesId: ${arrayList.size}")
        var arrayTemp = ArrayList<CalendarEvent>()
        // Loops id by id over the events, so an event matching an id listed twice is added twice,
        // and order follows the id list until the final sort.
        if (!filter.getClassIds().isEmpty()) {
            for (scheduleClassId in filter.getClassIds())
                for (event in arrayList)
                    if (event.eventTypeId == scheduleClassId)
                        arrayTemp.add(event)
        } else
            arrayTemp.addAll(arrayList)
        arrayList = arrayTemp
        Log.d("CalendarEventsFiltered", "date: ${DateUtils2.formatDate(date)} classes: ${arrayList.size}")

        arrayTemp = ArrayList()
        // Keeps events whose staffId equals any requested trainer id.
        if (!filter.getTrainerIds().isEmpty()) {
            for (trainerId in filter.getTrainerIds())
                for (event in arrayList)
                    if (event.staffId == trainerId)
                        arrayTemp.add(event)
        } else
            arrayTemp.addAll(arrayList)
        arrayList = arrayTemp
        Log.d("CalendarEventsFiltered", "date: ${DateUtils2.formatDate(date)} trainers: ${arrayList.size}")

        arrayTemp = ArrayList()
        // Keeps events whose room equals any requested room id.
        if (!filter.getRoomIds().isEmpty()) {
            for (roomId in filter.getRoomIds())
                for (event in arrayList)
                    if (event.room == roomId)
                        arrayTemp.add(event)
        } else
            arrayTemp.addAll(arrayList)
        arrayList = arrayTemp
        Log.d("CalendarEventsFiltered", "date: ${DateUtils2.formatDate(date)} rooms: ${arrayList.size}")

        arrayTemp = ArrayList()
        if (!filter.getTimes().isEmpty()) {
            for (slot in filter.getTimes()){
                val minutes = slot.getMinutes()
                val start = minutes.first
                val end = minutes.second
                Log.d("CalendarEventsFiltered", "Time start $start end $end")
                var startTime : Int
                var endTime : Int
                for (event in arrayList){
                    // Minutes since midnight, so 09:30 gives 9 * 60 + 30 = 570.
                    startTime = DateUtils2.getCalendarField(event.startDate, Calendar.HOUR_OF_DAY) * 60 + DateUtils2.getCalendarField(event.startDate, Calendar.MINUTE)
                    endTime = DateUtils2.getCalendarField(event.endDate, Calendar.HOUR_OF_DAY) * 60 + DateUtils2.getCalendarField(event.endDate, Calendar.MINUTE)
                    Log.d("CalendarEventsFiltered", "event start $startTime end $endTime")
                    // A slot matches on start time only, both bounds inclusive: for slot (540,
                    // 600) an event starting at 570 is kept, one starting at 601 is not. An event
                    // inside two slots is added once per slot.
                    if(startTime >= minutes.first && startTime <= minutes.second)
                        arrayTemp.add(event)
                }
            }
        } else
            arrayTemp.addAll(arrayList)
        arrayList = arrayTemp
        Log.d("CalendarEventsFiltered", "date: ${DateUtils2.formatDate(date)} times: ${arrayList.size}")

        arrayTemp = ArrayList()
        Log.d("CalendarEventsFiltered", "virtual type: ${filter.getVirtualType().name}")
        // A VirtualType not listed here leaves arrayTemp empty, so the method returns no events
        // for it.
        when(filter.getVirtualType()){
            CalendarEventFilter.VirtualType.All -> arrayTemp.addAll(arrayList)
            CalendarEventFilter.VirtualType.Virtual -> arrayTemp.addAll(arrayList.filter { it.virtual })
            CalendarEventFilter.VirtualType.NotVirtual -> arrayTemp.addAll(arrayList.filter { !it.virtual })
            CalendarEventFilter.VirtualType.Live -> arrayTemp.addAll(arrayList.filter { it.live })
            else -> {
            }
        }
        arrayList = arrayTemp
        Log.d("CalendarEventsFiltered", "date: ${DateUtils2.formatDate(date)} virtual: ${arrayList.size}")
        // Re-sorts by start because the per-id and per-slot loops above break the order returned
        // by getCalendarEvents.
        if(arrayList.size > 1)
            arrayList.sortWith(compareBy { it.startDate })
        return arrayList
    }

    /**
     * Uses the same predicate as the single-day getCalendarEvents, which addOrUpdateCalendarEvents
     * relies on to merge from exactly the rows it deletes.
     */
    fun deleteCalendarEvents(facilityId : String, date : Date, eventTypes : Array<CalendarEvent.EventType>) {
        realm().use { realm ->
            realm.executeTransaction {
                val eventsToDelete = it.where(CalendarEvent::class.java)
                    .equalTo("facilityId", facilityId)
                    .greaterThanOrEqualTo("startDate", DateUtils2.getStartOfDay(date))
                    .lessThanOrEqualTo("endDate", DateUtils2.getEndOfDay(date))
                    .`in`("eventType", getEventTypes(eventTypes))
                    .findAll()
                eventsToDelete.deleteAllFromRealm()
            }
        }
    }

    /**
     * Returns null when no facility has this id.
     */
    fun getFacility(facilityId: String): Facility2? {
        realm().use { realm ->
            val facility = realm.where(Facility2::class.java)
                .equalTo("id", facilityId)
                .findFirst()

            return if (facility != null) Facility2(facility) else null
        }
    }

    /**
     * Returns every stored facility of the chain, or an empty list.
     */
    fun getFacilities(chainId: String): List<Facility2> {
        realm().use { realm ->
            val arrayList = ArrayList<Facility2>()
            val data = realm.where(Facility2::class.java)
                .equalTo("chainFacilityId", chainId)
                .findAll()

            for (c in data)
                arrayList.add(Facility2(c))

            return arrayList
        }
    }

    fun deleteCalendarEvent(event: CalendarEvent) {
        realm().use { realm ->
            realm.executeTransaction {
                val storedEvent = realm.where(CalendarEvent::class.java).equalTo("id", event.id).findFirst()
                // A missing row is ignored, so deleting an event twice does nothing the second
                // time.
                if (storedEvent!= null)
                    storedEvent.deleteFromRealm()
            }
        }

    }

    /**
     * Returns null when no staff row has this id.
     */
    fun getStaff(staffId: String): CalendarEventStaff? {
        realm().use { realm ->
            val staff = realm.where(CalendarEventStaff::class.java).equalTo("id", staffId).findFirst()
            return if (staff != null) CalendarEventStaff(staff) else null
        }
    }
}
