package app.sync

import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import app.auth.AccountHelper
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Asks the member's sync adapter to bring the local data up to date after a change made on the
 * server (written from its callers).
 */
object WorkoutTracker {

    /**
     * A joined challenge changes the member's challenges: the stored lists (mine and suggested)
     * are fetched again from the server, on the caller's thread (no sync flag asks for them).
     * Nothing without a saved account.
     */
    @JvmStatic
    fun onChallengeJoined(context: Context?) {
        val account = context?.let { AccountHelper.getSavedAccount(it) } ?: return
        DataSyncAdapter.syncMyChallenges(context, account)
        DataSyncAdapter.syncSuggestedChallenges(context, account)
    }

    /**
     * A records screen was opened: a manual member sync of the personal records, so the stored
     * records follow the server and the screen's loader reloads when the sync broadcasts them.
     */
    @JvmStatic
    fun track(context: Context?) = requestSync(context) { putBoolean("sync_personal_records", true) }

    /**
     * A won challenge's prize was claimed: the member sync marks the prize of that closed challenge
     * received (its "set_prize_received_for_my_closed_challenge" request). Nothing without a saved
     * account.
     */
    @JvmStatic
    fun trackPrizeClaim(context: Context?, challengeId: String?) {
        requestSync(context) {
            putBoolean("set_prize_received_for_my_closed_challenge", true)
            putString("args_id", challengeId)
        }
    }

    /**
     * A workout tracked with the heart-rate strap ended: the member sync uploads its heart-rate
     * data (recorded on this device when local, else the server's workout) for session idCr.
     */
    @JvmStatic
    fun finishWorkout(context: Context?, idCr: Int, local: Boolean) {
        requestSync(context) {
            putBoolean(if (local) "sync_hr_local_workout" else "sync_hr_workout", true)
            putInt("args_idcr", idCr)
        }
    }

    /**
     * Swiped away from a performed workout: the member sync deletes the exercise at [position] of
     * session [idCr] on day [partitionDate] and broadcasts ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITY.
     */
    @JvmStatic
    fun deletePhysicalActivity(context: Context?, idCr: Int, partitionDate: Int, position: Int) {
        requestSync(context) {
            putBoolean("DELETE_PERFORMED_PHYSICAL_ACTIVITY", true)
            putInt("args_idcr", idCr)
            putInt("partition_date", partitionDate)
            putInt("ARGS_POSITION", position)
        }
    }

    /**
     * A group swiped away: the member sync deletes the exercises at [positions] ("2,5,7") and
     * broadcasts ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITIES with the group's [position].
     */
    @JvmStatic
    fun deletePhysicalActivities(context: Context?, idCr: Int, partitionDate: Int, positions: List<Int>, position: Int) {
        requestSync(context) {
            putBoolean("DELETE_PERFORMED_PHYSICAL_ACTIVITIES", true)
            putInt("args_idcr", idCr)
            putInt("partition_date", partitionDate)
            putString("ARGS_POSITIONS", positions.joinToString(","))
            putInt("ARGS_POSITION", position)
        }
    }

    /** A manual, expedited member sync with the extras [fill] adds; nothing without a saved account. */
    private inline fun requestSync(context: Context?, fill: Bundle.() -> Unit) {
        val account = context?.let { AccountHelper.getSavedAccount(it) } ?: return
        val extras = Bundle()
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        extras.fill()
        ContentResolver.requestSync(account, context.getString(R.string.dataSyncAuthority), extras)
    }
}
