/*
 * A mutable heart-rate sample whose id defaults to a random UUID and whose timestamp defaults to
 * the wall-clock milliseconds at construction.
 */
package app.heartrate

import java.util.Calendar
import java.util.UUID

data class HeartRatePoint(
	var id: String = UUID.randomUUID().toString(),
	var externalId: String,
	var heartRate: Int,
	var userTimerMillis: Long,
	val timestamp: Long = Calendar.getInstance().timeInMillis
) {

	override fun toString(): String {
		return "MeetHeartRatePoint(id=$id, externalId=$externalId, heartRate=$heartRate, userTimerMills=$userTimerMillis, timestamp=$timestamp)"
	}

}
