/*
 * Date helpers that format through Android's locale-aware DateUtils and DateFormat or an explicit
 * pattern, read hour and minute from a default-zone Calendar, and parse two fixed text layouts,
 * giving null on any failure.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.formatDateTime(context: Context, flags: Int): String =
    DateUtils.formatDateTime(context, time, flags)

fun Date.formatDateShort(context: Context): String = DateFormat.getDateFormat(context).format(this)

fun Date.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun Date.formatDateMedium(context: Context): String =
    DateFormat.getMediumDateFormat(context).format(this)

fun Date.getHourOfDay(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Gives the 24-hour value, from 0 to 23.
    return calendar.get(Calendar.HOUR_OF_DAY)
}

fun Date.getMinuteOfHour(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar.get(Calendar.MINUTE)
}

@SuppressLint("SimpleDateFormat")
fun String.parseDateTime(): Date? {
    return try {
        // Expects a date, a space, a 24-hour time with seconds, a space and a zone offset; any
        // exception, including a mismatch, gives null.
        SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss' 'ZZZZZ").parse(this)
    } catch (t: Throwable) {
        null
    }
}

@SuppressLint("SimpleDateFormat")
fun String.parseCompactDate(): Date? {
    return try {
        // Expects eight digits with no separators; the result is midnight in the default time
        // zone.
        SimpleDateFormat("yyyyMMdd").parse(this)
    } catch (t: Throwable) {
        null
    }
}
