package com.solnotor.lorlalia.v2.utils.extension

import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * "Today", "Yesterday" or the date, through DateUtils: minResolution is the smallest unit shown,
 * transitionResolution the age from which the absolute date is shown instead. Null gives "".
 */
fun Date?.getRelativeDateString(minResolution: Long, transitionResolution: Long): String {
    if (this == null) return ""
    val now = System.currentTimeMillis()
    return if (now - time < transitionResolution)
        DateUtils.getRelativeTimeSpanString(time, now, minResolution).toString()
    else DateFormat.getDateInstance(DateFormat.MEDIUM).format(this)
}

/** Midnight (local time) of this date's day, in epoch milliseconds. */
fun Date.getStartOfDayMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}
