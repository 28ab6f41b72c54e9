/*
 * Describes one facility tile with display text, an action and a position; all fields but
 * facilityId have defaults, and isPast reads the system clock.
 */
package app.model

import app.ext.DateUtils2
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Omitting id gives each tile a new random UUID string.
 */
data class FacilityTile(val id: String = UUID.randomUUID().toString(),
                   val type: String = "",
                   val isVisible: Boolean = true,
                   val title: String = "",
                   val description: String = "",
                   val pictureUrl: String = "",
                   val actionType: String = "",
                   val action: String = "",
                   val header: String = "",
                   val position: Int = 0,
                   val isClickable: Boolean = true,
                   val facilityId: String,
                   val promotionalPics: List<String> = mutableListOf<String>(),
                   val lastUpdate: Date = Date(),
                   val descriptionSharingPage: String = ""
) {
    // True when the last update plus one hour is already past
    val isPast: Boolean
        get() {
            // With the default lastUpdate, a tile built at 09:15 reports isPast true from 10:15
            // onward.
            val date = Calendar.getInstance().apply { time = lastUpdate; add(Calendar.HOUR_OF_DAY, 1) }.time
            return date.before(Calendar.getInstance().time)
        }

    companion object
}
