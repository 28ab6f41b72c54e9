/*
 * Extension functions on Activity that open screens living in dynamic feature modules. Each one
 * reads the module name from a string resource and names the target activity by its full class
 * name. It packs its arguments into a Bundle and hands them to DynamicFeatureDialog, which
 * installs the module if needed and then starts that class. The Bundle key strings are the only
 * link to what the target activity receives, so a key renamed here alone changes that link. The
 * block comments group the functions by module.
 */
package app.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.booking.BookingUriCodec.ServiceBookingInfo
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import java.util.Date
import java.util.concurrent.TimeUnit
import vod.VodUrls.VodInfo

/**
 * name: myprogress
 * activities:
 *      - BiometricActivity
 *      - MeasurementsActivity
 *      - MeasuresActivity
 */

fun Activity.openBiometric(id: String, name: String) {
    // The module name comes from a resource, so it has to match the name the install manager
    // reports for that module.
    val moduleName = getString(R.string.module_myprogress)
    // A string, not a class reference, because the dialog starts the target with setClassName.
    val activityName = "com.solnotor.lorlalia.myprogress.features.measures.biometric.BiometricActivity"
    val extras = Bundle().apply {
        putString("extra_biometric_id", id)
        putString("extra_biometric_name", name)
    }
    DynamicFeatureDialog(this, moduleName, activityName, extras).show()
}


/**
 * No extras, so the dialog falls back to its empty default Bundle.
 */
fun Activity.openMeasurements() {
    val moduleName = getString(R.string.module_myprogress)
    val activityName = "com.solnotor.lorlalia.myprogress.features.measures.measurements.MeasurementsActivity"
    DynamicFeatureDialog(this, moduleName, activityName).show()
}

fun Activity.openMeasures() {
    val moduleName = getString(R.string.module_myprogress)
    val activityName = "com.solnotor.lorlalia.myprogress.features.MeasuresActivity"
    DynamicFeatureDialog(this, moduleName, activityName).show()
}


/**
 * name: results
 * activities:
 *      - ExerciseResultActivity
 *      - ResultsActivity
 *      - OutdoorResultActivity
 */

fun Activity.openResults(id: String, date: Date, flags: Int? = null) {

    // This screen's extras use the short keys "id" and "date"; date is stored as epoch
    // milliseconds from Date.time.
    val moduleName = getString(R.string.module_results)
    val activityName = "com.solnotor.lorlalia.results.features.activity.classes.ExerciseResultActivity"
    val extras = Bundle().apply {
        putString("id", id)
        putLong("date", date.time)
    }
    // Named argument: flags reach the launched intent, while requestCode stays -1, so the activity
    // is started without a result.
    DynamicFeatureDialog(this, moduleName, activityName, extras, flags = flags).show()
}

fun Activity.openResultsHome() {
    val moduleName = getString(R.string.module_results)
    val activityName = "com.solnotor.lorlalia.results.features.ResultsActivity"
    DynamicFeatureDialog(this, moduleName, activityName).show()
}

/**
 * Same module as openResults but a different activity, reading only an "id" string.
 */
fun Activity.openOutdoorResult(id: String) {
    val moduleName = getString(R.string.module_results)
    val activityName = "com.solnotor.lorlalia.results.features.activity.outdoor.OutdoorResultActivity"
    val extras = Bundle().apply {
        putString("id", id)
    }
    DynamicFeatureDialog(this, moduleName, activityName, extras).show()
}


/**
 * name: outdoor
 * activities:
 *    - OutdoorActivity
 *
 */
fun Activity.openOutdoor() {
    // The only entry point shown here for the outdoor module.
    val moduleName = getString(R.string.module_outdoor)
    val activityName = "com.solnotor.lorlalia.outdoor.features.OutdoorActivity"
    DynamicFeatureDialog(this, moduleName, activityName).show()
}


/**
 * name: services
 * activities:
 *    - ServiceBookedActivity
 *    - ServiceDetailsActivity
 *    - ServiceListActivity
 *    - ServiceBookingActivity
 */
fun Activity.openServiceBooked(event: CalendarEvent) {
    // Copies fields from the calendar event; partitionDate is passed as an Int.
    val moduleName = getString(R.string.module_service)
    val activityName = "com.solnotor.lorlalia.services.book.ServiceBookedActivity"
    val extras = Bundle().apply {
        putString("facilityId", event.facilityId)
        putString("eventId", event.eventId)
        putInt("partitionDate", event.partitionDate)
        putString("image", event.pictureUrl)
        // Always false from this entry point.
        putBoolean("showBooked", false)
    }
    DynamicFeatureDialog(this, moduleName, activityName, extras).show()
}

fun Activity.openServiceDetails(serviceId: String) {
    val moduleName = getString(R.string.module_service)
    val activityName = "com.solnotor.lorlalia.services.details.ServiceDetailsActivity"
    val extras = Bundle().apply {
        putString("serviceId", serviceId)
    }
    DynamicFeatureDialog(this, moduleName, activityName, extras).show()
}

/**
 * The filtered service ids travel as a String array under "ids".
 */
fun Activity.openServiceList(facilityId: String, serviceFiltered: Array<String>) {
    val moduleName = getString(R.string.module_service)
    val activityName = "com.solnotor.lorlalia.services.ServiceListActivity"
    val extras = Bundle().apply {
        putString("facilityId", facilityId)
        putStringArray("ids", serviceFiltered)
    }
    DynamicFeatureDialog(this, moduleName, activityName, extras).show()
}

/**
 * orderId may be null, in which case "paymentId" is stored as null.
 */
fun Activity.openServiceBooking(info: ServiceBookingInfo, orderId: String?,parentActivities: List<Intent>) {
    val moduleName = getString(R.string.module_service)
    val activityName = "com.solnotor.lorlalia.services.book.ServiceBookingActivity"
    val extras = Bundle().apply {
        putString("facilityId", info.facilityId)
        putString("serviceId", info.serviceId)
        putString("staffId", info.staffId)
        putLong("date", info.date.time)
        // A missing old date is stored as 0L, so 0 stands for "no previous booking date".
        putLong("oldDate", info.oldDate?.time ?: 0L)
        putString("oldId", info.oldCalendarEventId)
        putBoolean("isLive", info.isLive)
        putString("paymentId", orderId)

    }
    // Passing parentActivities makes the dialog build a task stack with those intents beneath the
    // booking screen.
    DynamicFeatureDialog(this, moduleName, activityName, extras, parentActivities = parentActivities).show()
}


/**
 * activities:
 *    - VodActivity
 *    - VodContentBoxActivity
 *    - VodBookmarkedActivity
 */
fun Activity.openVodContentBox(tileTitle: String?, facilityId: String) {
    // tileTitle is nullable and stored as is.
    val moduleName = getString(R.string.module_vod)
    val activityName = "com.solnotor.lorlalia.vod.features.VodContentBoxActivity"
    val extras = Bundle().apply {
        putString("facilityId", facilityId)
        putString("tileTitle", tileTitle)
    }
    DynamicFeatureDialog(this, moduleName, activityName, extras).show()
}

fun Activity.openVodBookmarks() {
    val moduleName = getString(R.string.module_vod)
    val activityName = "com.solnotor.lorlalia.vod.features.vod.VodBookmarkedActivity"
    DynamicFeatureDialog(this, moduleName, activityName).show()
}

/**
 * Like openServiceBooking, it takes a nullable orderId under "paymentId" and a list of parent
 * intents for the back stack.
 */
fun Activity.openVod(info: VodInfo, orderId: String?, parentActivities: List<Intent>) {
    val moduleName = getString(R.string.module_vod)
    val activityName = "com.solnotor.lorlalia.vod.features.vod.VodActivity"
    val extras = Bundle().apply {
        putString("typeCategory", info.category)
        putString("trainerName", info.trainer)
        putString("id", info.vodId)
        putString("paymentId", orderId)
    }
    DynamicFeatureDialog(this, moduleName, activityName, extras, parentActivities = parentActivities).show()

}

/**
 *	name:	meet
 *	activities:
 *				-	InMeetingActivity
 */
fun Activity.openMeeting(event: CalendarEvent, isFree: Boolean) {
    // The event duration is converted from minutes to milliseconds: 45 becomes 2,700,000.
    launchMeet(event.id, event.name, event.staffId, TimeUnit.MILLISECONDS.convert(event.duration.toLong(), TimeUnit.MINUTES), event.eventId, event.partitionDate, isFree)
}

/**
 * Public so callers can start a meeting without a CalendarEvent; duration is expected in
 * milliseconds.
 */
fun Activity.launchMeet(meetId: String, meetName: String, staffId: String, duration: Long, eventId: String, partitionDate: Int, isFree: Boolean) {
    val moduleName = getString(R.string.module_meet)
    val activityName = "com.solnotor.lorlalia.meet.features.InMeetingActivity"
    val extras = Bundle().apply {
        // Upper-case keys for the id and name, mixed with camel-case keys for the rest.
        putString("MEETING_ID", meetId)
        putString("MEETING_NAME", meetName)
        putString("staffId", staffId)
        putLong("duration", duration)
        putString("eventId", eventId)
        putInt("partitionDate", partitionDate)
        putBoolean("isFree", isFree)
    }
    DynamicFeatureDialog(this, moduleName, activityName, extras).show()
}
