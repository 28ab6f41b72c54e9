/*
 * Builds the calendar days around today, each with its number of booked events summed over the
 * given facilities, and delivers them through LiveData. getCalendarDays returns the LiveData at
 * once holding a loading value, then fillCalendarDays runs on the disk executor and posts the
 * finished list as a success.
 */
package app.calendar4

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.DateUtils2
import app.network.AppExecutors
import app.network.Resource2
import app.schedule.CalendarDay
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import java.util.Calendar
import java.util.Date

fun CalendarEventRepository.getCalendarDays(
    facilityId: Array<String>,
    daysBefore: Int = 3,
    daysAfter: Int = 14, eventTypes: Array<CalendarEvent.EventType> = arrayOf(CalendarEvent.EventType.Class)
): LiveData<Resource2<List<CalendarDay>>> {
    val data = MutableLiveData<Resource2<List<CalendarDay>>>()
    // This uses setValue, so getCalendarDays must be called on the main thread; the worker uses
    // postValue because it runs on the disk thread.
    data.value = Resource2.loading()
    AppExecutors.diskIO.execute {
        fillCalendarDays(daysBefore, daysAfter, facilityId, data, this@getCalendarDays, eventTypes)
    }
    return data
}

private fun fillCalendarDays(
    daysBefore: Int,
    daysAfter: Int,
    facilityId: Array<String>,
    data: MutableLiveData<Resource2<List<CalendarDay>>>,
    repository: CalendarEventRepository, eventTypes: Array<CalendarEvent.EventType>
) {
    val items = ArrayList<CalendarDay>()
    val cal = Calendar.getInstance()
    cal.add(Calendar.DATE, -daysBefore)
    val start = cal.time
    val totalDays = daysBefore + daysAfter
    Log.i("getCalendarDays", "startDate: ${DateUtils2.formatDate(start)}, totalsDays $totalDays")
    // The range is inclusive, giving totalDays + 1 entries: with the defaults 3 and 14 that is 18
    // days, from three days ago through fourteen days ahead.
    for (i in 0..totalDays) {
        // Cloning start on each pass applies offset i to a separate Date instead of to start
        // itself.
        val date = (start.clone() as Date)
        DateUtils2.addDays(date, i)
        Log.d("getCalendarDays", DateUtils2.formatDate(date))
        val facilityDate: Long
        var temp = 0L
        for (f in facilityId) {
            temp += repository.getNumberCalendarEventBooked(f, DateUtils2.toDateInt(date), eventTypes)
        }
        facilityDate = temp
        items.add(CalendarDay(date, facilityDate.toInt()))
    }

    data.postValue(Resource2.success(items))
}
