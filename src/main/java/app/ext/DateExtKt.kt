@file:JvmName("DateExtKt")

package app.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Moves this date by [amount] units of the Calendar [field], in place. */
fun Date.add(field: Int, amount: Int) = DateUtils2.add(this, field, amount)

fun Date.addToDate(field: Int, amount: Int) = DateUtils2.add(this, field, amount)

/** Moves this date by [days] days, in place. */
fun Date.addDays(days: Int) = DateUtils2.addDays(this, days)

/** Moves [date] by [days] days, in place. */
@JvmName("addDaysTo")
fun addDays(date: Date, days: Int) = DateUtils2.addDays(date, days)

/** A new date at the start (00:00) of this date's day. */
fun Date.atStartOfDay(): Date = DateUtils2.getStartOfDay(this)

/** "yyyy-MM-dd HH:mm:ss" in the device's time zone (read back with the same pattern). */
fun Date.formatDateTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(this)

fun Date.getCalendarField(field: Int): Int = DateUtils2.getField(this, field)

@JvmName("getCalendarFieldOf")
fun getCalendarField(date: Date, field: Int): Int = DateUtils2.getField(date, field)

/** The day of this date as a yyyyMMdd number (a partition date), e.g. 20240305. */
fun Date.toDayOfYear(): Int = DateUtils2.toPartitionDate(this)

fun Date.startOfDay(): Date = DateUtils2.getStartOfDay(this)

fun Date.endOfDay(): Date = DateUtils2.getEndOfDay(this)

fun Date.toIntDate(): Int = DateUtils2.toIntDate(this)
