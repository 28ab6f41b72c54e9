/*
 * Keeps one shared API client per process, whose Retrofit instance creates the calendar service
 * interfaces: one typed service made at construction and a new raw wrapper on each request.
 */
package app.calendar5

import app.base2.BaseApiClient
import app.calendar.api.CalendarApi
import app.calendar.api.CalendarServiceImpl
import app.calendar.api.ServiceCalendarApi

class CalendarClient(url: String) : BaseApiClient(url) {

    /**
     * Created once per client, so getService always returns this same object.
     */
    private val service: ServiceCalendarApi = retrofit.create(ServiceCalendarApi::class.java)

    fun getService(): ServiceCalendarApi = service

    fun createRawClient(): CalendarServiceImpl =
        CalendarServiceImpl(retrofit.create(CalendarApi::class.java))

    public companion object factory {
        @Volatile
        private var instance: CalendarClient? = null

        // When an instance already exists it is returned as is, so the url passed to later calls
        // is ignored.
        fun getOrCreate(url: String): CalendarClient = instance ?: synchronized(this) {
            CalendarClient(url).also { instance = it }
        }

        /** The client made by getOrCreate, or null before the first call. */
        fun getInstance(): CalendarClient? = instance
    }

}
