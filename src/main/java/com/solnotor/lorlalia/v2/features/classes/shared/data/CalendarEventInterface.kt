package com.solnotor.lorlalia.v2.features.classes.shared.data

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import reflection.BaseView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import app.network.Resource2

/**
 * Contract for one kind of calendar event: how its attendee pass is built, whether it adds booking
 * content, and whether the confirm button is shown.
 */
interface CalendarEventInterface : BaseView {

    /**
     *  Render the attendee pass
     */
    fun getCalendarEventPass(event: CalendarEvent): LiveData<Resource2<String>?>

    /**
     * Redeclared from BaseView so every event implementation must provide it, even as a no-op.
     */
    override fun onCreate(context: Context)

    /**
     *  [Fragment] that represents the booking content of the event
     */
    fun getCalendarEventBookingContentFragment(event: CalendarEvent): Fragment?

    /**
     *  To know if the confirm button needs to be shown or not
     */
    fun showConfirmButton(): Boolean

}
