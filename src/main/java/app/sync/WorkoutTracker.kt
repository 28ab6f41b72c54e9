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
     * A joined challenge changes the member's challenges: request a manual member sync so the
     * stored list follows the server. Nothing is requested without a saved account.
     */
    @JvmStatic
    fun onChallengeJoined(context: Context?) {
        val account = context?.let { AccountHelper.getSavedAccount(it) } ?: return
        val extras = Bundle()
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        ContentResolver.requestSync(account, context.getString(R.string.performedActivityId), extras)
    }

    /**
     * A records screen was opened: the same manual member sync, so the stored records follow the
     * server and the screen's loader reloads when the sync broadcasts them.
     */
    @JvmStatic
    fun track(context: Context?) = onChallengeJoined(context)

    /**
     * A won challenge's prize was claimed: the member sync marks the prize of that closed challenge
     * received (its "set_prize_received_for_my_closed_challenge" request). Nothing without a saved
     * account.
     */
    @JvmStatic
    fun trackPrizeClaim(context: Context?, challengeId: String?) {
        val account = context?.let { AccountHelper.getSavedAccount(it) } ?: return
        val extras = Bundle()
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        extras.putBoolean("set_prize_received_for_my_closed_challenge", true)
        extras.putString("args_id", challengeId)
        ContentResolver.requestSync(account, context.getString(R.string.performedActivityId), extras)
    }

    /**
     * A workout tracked with the heart-rate strap ended: the member sync uploads its heart-rate
     * data (recorded on this device when local, else the server's workout) for session idCr.
     */
    @JvmStatic
    fun finishWorkout(context: Context?, idCr: Int, local: Boolean) {
        val account = context?.let { AccountHelper.getSavedAccount(it) } ?: return
        val extras = Bundle()
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        extras.putBoolean(if (local) "sync_hr_local_workout" else "sync_hr_workout", true)
        extras.putInt("args_idcr", idCr)
        ContentResolver.requestSync(account, context.getString(R.string.performedActivityId), extras)
    }

    /**
     * Swiped away from a performed workout: the member sync deletes the exercise at [position] of
     * session [idCr] on day [partitionDate] and broadcasts ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITY.
     */
    @JvmStatic
    fun deletePhysicalActivity(context: Context?, idCr: Int, partitionDate: Int, position: Int) {
        val account = context?.let { AccountHelper.getSavedAccount(it) } ?: return
        val extras = Bundle()
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        extras.putBoolean("DELETE_PERFORMED_PHYSICAL_ACTIVITY", true)
        extras.putInt("args_idcr", idCr)
        extras.putInt("partition_date", partitionDate)
        extras.putInt("ARGS_POSITION", position)
        ContentResolver.requestSync(account, context.getString(R.string.performedActivityId), extras)
    }

    /**
     * A group swiped away: the member sync deletes the exercises at [positions] ("2,5,7") and
     * broadcasts ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITIES with the group's [position].
     */
    @JvmStatic
    fun deletePhysicalActivities(context: Context?, idCr: Int, partitionDate: Int, positions: List<Int>, position: Int) {
        val account = context?.let { AccountHelper.getSavedAccount(it) } ?: return
        val extras = Bundle()
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        extras.putBoolean("DELETE_PERFORMED_PHYSICAL_ACTIVITIES", true)
        extras.putInt("args_idcr", idCr)
        extras.putInt("partition_date", partitionDate)
        extras.putString("ARGS_POSITIONS", positions.joinToString(","))
        extras.putInt("ARGS_POSITION", position)
        ContentResolver.requestSync(account, context.getString(R.string.performedActivityId), extras)
    }
}
