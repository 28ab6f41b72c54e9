package com.solnotor.lorlalia.v2.utils.extension

import android.content.Context
import android.text.format.DateUtils
import java.text.NumberFormat
import java.util.Date

/**
 * The number with at least minDigits and at most maxDigits integer digits, e.g. 7 with (2, 2)
 * gives "07".
 */
fun Int.formatTwoDigits(minDigits: Int, maxDigits: Int): String =
    NumberFormat.getIntegerInstance().apply {
        isGroupingUsed = false
        minimumIntegerDigits = minDigits
        maximumIntegerDigits = maxDigits
    }.format(this)

/** The date in the device's locale, in the parts the DateUtils.FORMAT_* flags ask for. */
fun Date.dateTimeFormat(context: Context, flags: Int): String =
    DateUtils.formatDateTime(context, time, flags)
