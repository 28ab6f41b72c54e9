package dateutils

import java.util.Calendar
import java.util.Date

/**
 * Moves this date by [amount] units of the Calendar [field] (e.g. Calendar.HOUR_OF_DAY), in place.
 */
fun Date.add(field: Int, amount: Int) {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(field, amount)
    time = calendar.timeInMillis
}
