/*
 * Keeps the app's calendar events and user tasks in step with one user-chosen device calendar
 * through the Android calendar provider. Setup state lives in one private SharedPreferences file:
 * two request flags and the chosen calendar stored as JSON. getSetupStatus reads that state and
 * the permissions to decide whether a save may run. Saves and removals run on a shared IO
 * coroutine scope and report a DeviceCalendarResult on the main thread. Rows are matched by
 * UID_2445 holding the event or task id, so a save updates a found row and otherwise inserts one.
 */
package com.solnotor.lorlalia.v2.features.device.calendar

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.util.Log
import app.calendar.events.CalendarEventUtils
import app.ext.hasAllPermissions
import com.google.gson.Gson
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import constants.FacilityConstants
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DeviceCalendarUtils {

  /**
   * Shared by every save and remove; each call launches its own coroutine and returns at once, so
   * calls may complete in any order.
   */
  private val scope = CoroutineScope(Dispatchers.IO)
  private val gson = Gson()

  // uids removed here; the next save of one inserts a new event instead of looking up an existing one
  private val deletedUids = mutableListOf<String>()

  /**
   * Stored as Gson JSON under "preferredCalendar"; the SerializedName keys fix the JSON field
   * names that getPreferredCalendar reads back. The id is the provider's Calendars._ID narrowed to
   * Int and written as Events.CALENDAR_ID.
   */
  data class DeviceCalendar(

    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("accountName")
    val accountName: String,

    @SerializedName("ownerName")
    val ownerName: String,

    @SerializedName("isPrimary")
    val isPrimary: Boolean,

  )

  /**
   * The flags and the chosen calendar share this file, so clearPreferences wipes all of them
   * together.
   */
  private fun getPreferences(context: Context): SharedPreferences {

    return context.getSharedPreferences("MelteLor", Context.MODE_PRIVATE)

  }

  /**
   * Until this is set, getSetupStatus returns MissingShowUserDialog and every save reports that
   * without writing anything.
   */
  fun markClassRequested(context: Context) {

    val prefs = getPreferences(context)
    prefs.edit().putBoolean("calendarClassRequested", true).apply()

  }

  fun isClassRequested(context: Context) : Boolean {

    val prefs = getPreferences(context)
    return prefs.getBoolean("calendarClassRequested", false)

  }

  /**
   * Only decides which status a missing calendar gives: MissingSelectedCalendar before this is
   * set, MissingPreferredCalendar after.
   */
  fun markPreferredRequested(context: Context) {

    val prefs = getPreferences(context)
    prefs.edit().putBoolean("calendarPreferredRequested", true).apply()

  }

  fun isPreferredRequested(context: Context) : Boolean {

    val prefs = getPreferences(context)
    return prefs.getBoolean("calendarPreferredRequested", false)

  }

  fun clearPreferences(context: Context) {

    val prefs = getPreferences(context)
    prefs.edit().clear().apply()

  }

  fun setPreferredCalendar(context: Context, deviceCalendar: DeviceCalendar)  {

    val prefs = getPreferences(context)
    val json = gson.toJson(deviceCalendar)
    prefs.edit().putString("preferredCalendar", json).apply()

  }

  fun clearPreferredCalendar(context: Context) {

    val prefs = getPreferences(context)
    prefs.edit().remove("preferredCalendar").apply()

  }

  fun getPreferredCalendar(context: Context) : DeviceCalendar? {

    val prefs = getPreferences(context)
    // A missing key becomes an empty string. The result is null when Gson yields no object or when
    // parsing throws, so stored JSON that no longer fits DeviceCalendar reads as no calendar.
    val json = prefs.getString("preferredCalendar", null) ?: ""
    return try {
      gson.fromJson(json, DeviceCalendar::class.java)
    } catch (_: Exception) {
      null
    }

  }

  /**
   * Read and write are both required; granting only one counts as missing permission everywhere
   * here.
   */
  fun hasCalendarPermission(context: Context) : Boolean =
    context.hasAllPermissions(
      Manifest.permission.READ_CALENDAR,
      Manifest.permission.WRITE_CALENDAR
    )

  /**
   * Builds the text saved as EVENT_LOCATION. Example: displayName "Room 4" with subtitle "North"
   * gives "North Room 4". If both are blank, the facility feature is off, or there is no facility,
   * the event's own location is used.
   */
  private fun buildTitle(event: CalendarEvent): String {
    val facility = event.facility
    var facilityTitle = ""

    if (FacilityConstants.isCalendarFacilityEnabled() && facility != null) {
      val name = facility.displayName
      val subtitle = facility.subtitle

      facilityTitle = when {
        name.isBlank() && subtitle.isBlank() -> event.location
        name.isBlank() && subtitle.isNotBlank() -> subtitle
        name.isNotBlank() && subtitle.isBlank() -> name
        else -> "$subtitle $name"
      }
    }else{
      facilityTitle = event.location
    }

    return facilityTitle
  }

  fun saveEvent(context: Context, event: CalendarEvent, callback: ((DeviceCalendarResult) -> Unit)? = null) {
    // The facility text goes into the location column and the event URL into the description.
    addDataIntoCalendar(context, event.eventId, event.title, event.startDate.time, event.endDate.time, buildTitle(event), CalendarEventUtils.buildEventUrl(context, event), callback)
  }
  fun removeEvent(context: Context, event: CalendarEvent, callback: ((DeviceCalendarResult) -> Unit)? = null) {
    removeDataIntoCalendar(context, event.eventId, callback)
  }

  fun saveUserTask(context: Context, userTask: UserTask, callback: ((DeviceCalendarResult) -> Unit)?) {
    // Null fields fall back to defaults: a null id gives an empty uid, and missing dates become
    // 0L, the epoch start. Facility name and reminder notes fill location and description.
    addDataIntoCalendar(context, userTask.id ?: "", userTask.name ?: "", userTask.actualizedStartDateTime?.time ?: 0L, userTask.actualizedEndDateTime?.time ?: 0L, userTask.facilityName ?: "", userTask.reminderNotes ?: "", callback)
  }

  fun removeUserTask(context: Context, userTask: UserTask, callback: ((DeviceCalendarResult) -> Unit)?) {
    removeDataIntoCalendar(context, userTask.id ?: "", callback)
  }

  /**
   * Columns shared by every insert and update. The event is never all-day and uses the device's
   * default time zone at the moment of the call.
   */
  private fun buildValues(calendar: DeviceCalendar): ContentValues = ContentValues().apply {

    put(Events.CALENDAR_ID, calendar.id)
    put(Events.ALL_DAY, 0)
    put(Events.EVENT_TIMEZONE, Calendar.getInstance().timeZone.id)
    put(Events.ACCESS_LEVEL, Events.ACCESS_DEFAULT)

  }

  /**
   * Returns the _ID of the first row whose UID_2445 equals uid exactly, or -1 if there is no match
   * or the query throws. A null _ID gives 0. Callers treat any value above 0 as found, so both 0
   * and -1 lead to an insert.
   */
  private fun queryEventId(context: Context, uid: String): Int {

    var eventId = -1
    var cursor: Cursor? = null

    try {
      val cr = context.contentResolver
      val uri = Events.CONTENT_URI
      val projection = arrayOf(
        Events._ID,
        Events.UID_2445
      )
      val selection = "${Events.UID_2445} =?"
      val selectionArgs = arrayOf(uid)

      cursor = cr.query(uri, projection, selection, selectionArgs, null)

      if (cursor != null && cursor.moveToFirst()) {

        val idColumnIndex = cursor.getColumnIndex(Events._ID)
        val uid2445ColumnIndex = cursor.getColumnIndex(Events.UID_2445)

        do {
          val id = if (cursor.isNull(idColumnIndex)) 0 else cursor.getLong(idColumnIndex)
          val foundUid = (if (cursor.isNull(uid2445ColumnIndex)) null else cursor.getString(uid2445ColumnIndex)) ?: ""
          if (foundUid == uid) {
            eventId = id.toInt()
            break
          }
        } while (cursor.moveToNext())

      }

    } catch (ex: Exception) {
      Log.d("MelteLorUtils", "Error searching calendar event", ex)
    } finally {
      cursor?.close()
    }

    return eventId
  }

  /**
   * This path does not check the setup flags or the chosen calendar. It deletes every row with
   * this uid in any calendar.
   */
  private fun removeDataIntoCalendar(context: Context,
                                     uid: String,
                                     callback: ((DeviceCalendarResult) -> Unit)?) {

    scope.launch {

      val result = if (hasCalendarPermission(context)) {

        try {

          val rows = context.contentResolver.delete(
            Events.CONTENT_URI,
            "${Events.UID_2445} =?",
            arrayOf(uid)
          )

          // When nothing was deleted, deletedUids is left alone, so the next save still runs the
          // lookup.
          if (rows > 0) {
            deletedUids.add(uid)
          }

          Log.d("MelteLorUtils", "Deleted to calendar $rows")

        } catch (ex: Exception) {
          Log.e("MelteLorUtils", "Error deleting to calendar", ex)
        }

        // Once permission is held the result is Removed, even if no row matched or the delete
        // threw.
        DeviceCalendarResult.Removed

      } else {
        DeviceCalendarResult.MissingPermission
      }

      // The callback is switched to the main thread so callers can update UI from it.
      withContext(Dispatchers.Main) {
        callback?.invoke(result)
      }
    }
  }

  private fun addDataIntoCalendar(context: Context,
                                  uid: String,
                                  title: String,
                                  start: Long,
                                  end: Long,
                                  location: String,
                                  description: String,
                                  callback: ((DeviceCalendarResult) -> Unit)?) {

    scope.launch {

      // Any non-null setup status is returned as the result and nothing is written. Otherwise the
      // stored calendar supplies the target, and a null one gives MissingSelectedCalendar.
      val result = getSetupStatus(context) ?: getPreferredCalendar(context)?.let {

        val values = buildValues(it)
        values.put(Events.UID_2445, uid)
        values.put(Events.TITLE, title)
        values.put(Events.DTSTART, start)
        values.put(Events.DTEND, end)
        values.put(Events.EVENT_LOCATION, location)
        values.put(Events.DESCRIPTION, description)


        // Zero sends the first save of a uid removed earlier in this process straight to the insert
        // branch, since only a positive id takes the update path.
        val eventId = if(deletedUids.remove(uid)) 0 else queryEventId(context, uid)

        if (eventId > 0) { // update

          try {

            // The update selects rows by uid only, not by calendar, and its values include the
            // chosen calendar's CALENDAR_ID.
            val rows = context.contentResolver.update(
              Events.CONTENT_URI,
              values,
              "${Events.UID_2445} =?",
              arrayOf(uid)
            )
            Log.d("MelteLorUtils", "Updated to calendar $rows")

          } catch (ex: Exception) {
            Log.e("MelteLorUtils", "Error updating to calendar", ex)
          }

        }else{ // insert

          try {

            val uri = context.contentResolver.insert(Events.CONTENT_URI, values)
            Log.d("MelteLorUtils", "Saved to calendar $uri")

          } catch (ex: Exception) {
            Log.e("MelteLorUtils", "Error saving to calendar", ex)
          }

        }

        // Saved is reported even when the update or insert threw, since those errors are only
        // logged.
        DeviceCalendarResult.Saved

      } ?: DeviceCalendarResult.MissingSelectedCalendar

      withContext(Dispatchers.Main) {
        callback?.invoke(result)
      }

    }

  }

  /**
   * Runs the provider query on the caller's thread. A positive result means the task already has a
   * calendar row.
   */
  fun queryEventIdForTask(context: Context, userTask: UserTask) : Int {

    return queryEventId(context, userTask.id ?: "")

  }

  /**
   * These results come from getSetupStatus and from the save and remove paths.
   */
  enum class DeviceCalendarResult {
    MissingShowUserDialog,
    MissingPermission,
    MissingSelectedCalendar,
    MissingPreferredCalendar,
    Saved,
    Removed,
    Error
  }

  /**
   * Returns only calendars the user can write to. The list is empty without permission, empty when
   * the query returns no rows, and holds whatever was collected before an exception.
   */
  fun getCalendars(context: Context) : List<DeviceCalendar> {

    if (!hasCalendarPermission(context)) return emptyList()

    val calendars = mutableListOf<DeviceCalendar>()

    try {

      val cr = context.contentResolver
      val projection = arrayOf(
        Calendars._ID,
        Calendars.ACCOUNT_NAME,
        Calendars.CALENDAR_DISPLAY_NAME,
        Calendars.OWNER_ACCOUNT,
        Calendars.IS_PRIMARY,
        Calendars.CALENDAR_ACCESS_LEVEL
      )

      cr.query(Calendars.CONTENT_URI, projection, null, null, null)?.use {

        if (!it.moveToFirst()) return calendars

        val idColumnIndex = it.getColumnIndex(Calendars._ID)
        val nameColumnIndex = it.getColumnIndex(Calendars.CALENDAR_DISPLAY_NAME)
        val accountNameColumnIndex = it.getColumnIndex(Calendars.ACCOUNT_NAME)
        val ownerColumnIndex = it.getColumnIndex(Calendars.OWNER_ACCOUNT)
        val primaryColumnIndex = it.getColumnIndex(Calendars.IS_PRIMARY)
        val accessLevelColumnIndex = it.getColumnIndex(Calendars.CALENDAR_ACCESS_LEVEL)

        // Without an _ID column no calendar can be identified, so nothing is returned.
        if (idColumnIndex == -1) return calendars

        do {

          val calendarId = it.getLong(idColumnIndex).toInt()
          val displayName = (if (it.isNull(nameColumnIndex)) null else it.getString(nameColumnIndex)) ?: ""
          val accountName = (if (it.isNull(accountNameColumnIndex)) null else it.getString(accountNameColumnIndex)) ?: ""
          val ownerName = (if (it.isNull(ownerColumnIndex)) null else it.getString(ownerColumnIndex)) ?: ""
          // A calendar counts as primary only when the column reads exactly "1"; a null value or
          // any other value gives false.
          val primary = (if (it.isNull(primaryColumnIndex)) null else it.getString(primaryColumnIndex)) == "1"
          val accessLevel = if (it.isNull(accessLevelColumnIndex)) 0 else it.getInt(accessLevelColumnIndex)

          // Read-only and unknown levels are skipped, and a null level reads as 0. Inside a
          // do-while, continue jumps to the moveToNext condition, so the loop still advances.
          if (!(accessLevel == CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR
              || accessLevel == CalendarContract.Calendars.CAL_ACCESS_ROOT
              || accessLevel == CalendarContract.Calendars.CAL_ACCESS_OWNER
              || accessLevel == CalendarContract.Calendars.CAL_ACCESS_EDITOR)
          ) continue

          val calendar = DeviceCalendar(calendarId,
            displayName,
            accountName,
            ownerName,
            primary)

          calendars.add(calendar)
          Log.e("MelteLorUtils", calendar.toString())

        } while (it.moveToNext())

      }

    } catch (ex: Exception) {
      Log.d("MelteLorUtils", "Error fetch calendar", ex)
    }

    return calendars

  }

  /**
   * The checks run in this order and the first that matches wins; null means a save may proceed.
   * Example: asked, permission granted, no calendar stored, and a calendar already requested gives
   * MissingPreferredCalendar.
   */
  fun getSetupStatus(context: Context): DeviceCalendarResult? = when {

    !isClassRequested(context) -> {
      DeviceCalendarResult.MissingShowUserDialog
    }

    !hasCalendarPermission(context) -> {
      DeviceCalendarResult.MissingPermission
    }

    getPreferredCalendar(context) == null && !isPreferredRequested(context) -> {
      DeviceCalendarResult.MissingSelectedCalendar
    }

    getPreferredCalendar(context) == null && isPreferredRequested(context) -> {
      DeviceCalendarResult.MissingPreferredCalendar
    }

    else -> null

  }

}
