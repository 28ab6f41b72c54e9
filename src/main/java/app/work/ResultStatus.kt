/*
 * Holds a status that is always StatusType.NO_ERRORS, also exposed as type.
 */
package app.work

import com.dranenex.backgroundfetch.StatusType

class ResultStatus {
    val status = StatusType.NO_ERRORS
    val type get() = status
}
