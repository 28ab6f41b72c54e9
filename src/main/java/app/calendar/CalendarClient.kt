/*
 * Keeps one shared CalendarClient, built on BaseApiClient from a URL, and uses it to create
 * CalendarEventApi services through Retrofit.
 */
package app.calendar

import app.base2.BaseApiClient
import app.calendar2.CalendarEventApi

class CalendarClient private constructor(url: String) : BaseApiClient(url) {
    companion object factory {
        @Volatile private var instance : CalendarClient? = null

        /** The client made by getOrCreate, or null before the first call. */
        fun getInstance(): CalendarClient? = instance

        /**
         * If a client is already stored it is returned and url is ignored; otherwise a client is
         * built from url and stored.
         */
        fun getOrCreate(url: String): CalendarClient {
            return instance ?: synchronized(this) {
                CalendarClient(url).also { instance = it }
            }
        }
    }

    fun createCalendarService(): CalendarEventApi = retrofit.create(CalendarEventApi::class.java)
}
