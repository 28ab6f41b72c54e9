/*
 * Supplies a fallback CalendarEventInterface. The attendee pass is a QR-chart image URL built from
 * the event's external booking id. There is no booking-content fragment, the create hook does
 * nothing, and the confirm button is always shown.
 */
package com.solnotor.lorlalia.v2.features.classes.shared.data

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import app.network.AppExecutors
import app.network.Resource2

class DefaultCalendarEvent : CalendarEventInterface {

    override fun getCalendarEventPass(event: CalendarEvent): LiveData<Resource2<String>?> {
        val result = MutableLiveData<Resource2<String>?>()
        // Loading is posted before the success value, which is posted later from the networkIO
        // executor. Both go through postValue, so an observer may only see success if both posts
        // land before the main thread runs.
        result.postValue(Resource2.loading())

        AppExecutors.networkIO.execute {
            // The booking id is appended as is, not URL-encoded, so characters such as & or # in it
            // would change the query.
            result.postValue(
                Resource2.success(
                    "https://chart.googleapis.com/chart?chs=300x300&cht=qr&chl=" + event.externalBookingId
                )
            )
        }
        return result
    }

    override fun getCalendarEventBookingContentFragment(event: CalendarEvent): Fragment? = null

    override fun onCreate(context: Context) {}

    override fun showConfirmButton(): Boolean = true

}
