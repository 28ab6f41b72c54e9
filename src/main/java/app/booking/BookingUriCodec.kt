/*
 * Turns booking details into an https URL with the path service/booking and query parameters, and
 * parses such a Uri back into a ServiceBookingInfo. Dates travel as epoch milliseconds, and the
 * optional old values are left out when null.
 */
package app.booking

import android.net.Uri
import java.util.Date

object BookingUriCodec {

    data class ServiceBookingInfo(
        val facilityId: String,
        val serviceId: String,
        val staffId: String,
        val date: Date,
        val oldDate: Date?,
        val oldCalendarEventId: String?,
        val isLive: Boolean,
    )

    fun buildBookingUrl(
        clientVersionName: String,
        facilityId: String,
        serviceId: String,
        staffId: String,
        date: Date,
        oldDate: Date?,
        oldCalendarEventId: String?,
        live: Boolean,
    ): String {
        /**
         * The client version name becomes the URL's host, so the path segments are service then
         * booking.
         */
        val builder = Uri.parse("https://$clientVersionName/service/booking").buildUpon()
            .appendQueryParameter("serviceId", serviceId)
            .appendQueryParameter("facilityId", facilityId)
            .appendQueryParameter("staffId", staffId)
            .appendQueryParameter("date", date.time.toString())
            .appendQueryParameter("isLive", live.toString())
        /**
         * A null value adds no parameter, so parsing gets null back for it.
         */
        if (oldDate != null) {
            builder.appendQueryParameter("oldDate", oldDate.time.toString())
        }
        if (oldCalendarEventId != null) {
            builder.appendQueryParameter("oldCalendarEventId", oldCalendarEventId)
        }
        return builder.build().toString()
    }

    fun parseBookingUri(uri: Uri): ServiceBookingInfo? {
        // Only the first two path segments are checked, not the Uri's host.
        val host = uri.pathSegments?.getOrNull(0).orEmpty()
        val segment1 = uri.pathSegments?.getOrNull(1).orEmpty()
        if ("service" != host || "booking" != segment1) {
            return null
        }
        // Missing ids become empty strings, isLive defaults to false, and a missing or non-numeric
        // date, such as date=abc, becomes Date(0).
        return ServiceBookingInfo(
            facilityId = uri.getQueryParameter("facilityId").orEmpty(),
            serviceId = uri.getQueryParameter("serviceId").orEmpty(),
            staffId = uri.getQueryParameter("staffId").orEmpty(),
            date = Date(uri.getQueryParameter("date")?.toLongOrNull() ?: 0L),
            oldDate = uri.getQueryParameter("oldDate")?.toLongOrNull()?.let(::Date),
            oldCalendarEventId = uri.getQueryParameter("oldCalendarEventId"),
            isLive = uri.getBooleanQueryParameter("isLive", false),
        )
    }
}
