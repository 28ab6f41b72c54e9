/*
 * A string substitution, a seven-day age check, and a first-element lookup that gives null for an
 * empty list.
 */
package com.solnotor.lorlalia.v2.utils.extension

import java.util.Calendar
import java.util.concurrent.TimeUnit

fun String.replaceF4vWithMp4() = replace("f4v", "mp4")

fun isOlderThanWeek(dateMs: Long): Boolean {
    val now = Calendar.getInstance()
    // Seven days is 604,800,000 ms; exactly that age counts, and future timestamps never do.
    return now.timeInMillis - dateMs >= TimeUnit.DAYS.toMillis(7)
}

fun <T> List<T>.firstOrNullItem(): T? = if (isEmpty()) null else this[0]
