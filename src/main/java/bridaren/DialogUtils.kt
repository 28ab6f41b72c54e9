package bridaren

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.SyncResult
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import app.auth.AccountHelper
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import constants.FacilityConstants
import java.util.concurrent.Executors

/**
 * The workout engine's follow-ups that screens and the engine ask for (written from its callers):
 * the sync steps of [CloudSyncAdapter], the workout notification and the error dialog. Each sync
 * step runs off the main thread, one after another in call order, for the saved account; without a
 * saved account nothing runs.
 */
object DialogUtils {

    /** The id WorkoutNotificationFactory posts the next-exercise notification of a session under. */
    private const val WORKOUT_NOTIFICATION_ID = 670

    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Brings the user's training program for [facilityId] into the engine's storage, with the
     * workouts the movement page shows.
     */
    @JvmStatic
    fun prepareMovement(context: Context, facilityId: String) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.syncFacilityUserTrainingProgram(appContext, account, facilityId, SyncResult())
    }

    /**
     * Refreshes the training targets and the suggested workout of [facilityId] once the program
     * changed; the suggested workout is skipped when the targets fail.
     */
    @JvmStatic
    fun initSyncMovement(context: Context, facilityId: String) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.syncTrainingTargets(appContext, account, SyncResult()) &&
            CloudSyncAdapter.syncSuggestedWorkout(appContext, facilityId, account, SyncResult())
    }

    /** The local session was closed: the server session is closed too. */
    @JvmStatic
    fun notifySessionClosed(context: Context) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.closeSession(appContext, account, SyncResult())
    }

    /** Exercises were marked to do again: the server forgets them as done. */
    @JvmStatic
    fun notifyActivitiesToDo(context: Context) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.removeActivitiesAsDone(appContext, account, SyncResult())
    }

    /** Exercises were marked done: the server records them as done. */
    @JvmStatic
    fun notifyActivitiesCompleted(context: Context) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.markActivitiesAsDone(appContext, account, SyncResult())
    }

    /** The session of the suggested workout closed: the suggestion is used up and forgotten. */
    @JvmStatic
    fun removeSuggestedWorkout(context: Context, suggestedWorkoutId: String) {
        val storage = DataStorageTgWorkoutEngine.create(context)
        if (suggestedWorkoutId == storage.suggestedWorkoutId) {
            storage.setSuggestedWorkoutId(null)
        }
    }

    /** The server started or closed a session: the current session is synced and its change broadcast. */
    @JvmStatic
    fun refreshWorkoutSession(context: Context) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.syncCurrentSessionNotify(appContext, account, SyncResult(), true)
    }

    /** The server changed the training program of [facilityId]: it is brought in again. */
    @JvmStatic
    fun updateTrainingProgram(context: Context, facilityId: String) = prepareMovement(context, facilityId)

    /** Removes the session's workout notification. */
    @JvmStatic
    fun clearAllWorkoutNotifications(context: Context) {
        NotificationManagerCompat.from(context).cancel(WORKOUT_NOTIFICATION_ID)
    }

    /**
     * Removes the workout notification when its session belongs to [facilityId]: the sessions that
     * post it are those of the selected facility.
     */
    @JvmStatic
    fun clearFacilityNotifications(context: Context, facilityId: String) {
        if (facilityId == FacilityConstants.facilityId) {
            clearAllWorkoutNotifications(context)
        }
    }

    /** Tells the user that something failed, with [message]; OK closes it. */
    @JvmStatic
    fun showErrorDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.common_error)
            .setMessage(message)
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }

    /** The exercise was recorded as done: a short confirmation at the top of [activity]. */
    @JvmStatic
    fun showSuccess(activity: Activity) {
        Flashbar.FlashbarBuilder(activity)
            .setGravity(Flashbar.Gravity.TOP)
            .setDuration(1000)
            .setTitle(R.string.s5_u3_exercise_done)
            .setIcon(R.drawable.ic_check_light)
            .build()
            .show()
    }

    /** Starts a free workout session at [facilityId] on the server and stores it as the current one. */
    @JvmStatic
    fun startFreeWorkout(context: Context, facilityId: String) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.startFreeWorkoutSession(appContext, account, SyncResult(), facilityId)
    }

    /** An exercise was added to the running session: the current session is fetched again. */
    @JvmStatic
    fun notifyExerciseAdded(context: Context) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.syncCurrentSession(appContext, account, SyncResult())
    }

    /** Fetches the user's recent physical activities again. */
    @JvmStatic
    fun refresh(context: Context) = runForAccount(context) { appContext, account ->
        CloudSyncAdapter.syncRecentPhysicalActivities(appContext, account, SyncResult())
    }

    /** No workout runs to add to: offers to start a free one at [facilityId]. */
    @JvmStatic
    fun showNoWorkoutDialog(activity: Activity, facilityId: String) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_information_title)
            .setMessage(R.string.addexe_no_workout_message)
            .setPositiveButton(R.string.dialog_yes_button) { _, _ -> startFreeWorkout(activity, facilityId) }
            .setNegativeButton(R.string.common_no, null)
            .show()
    }

    /** Tells the user that the workout [id] could not be loaded. */
    @JvmStatic
    fun showLoadError(activity: Activity, id: String?) = showErrorDialog(activity, activity.getString(R.string.workout_load_error, id))

    /**
     * A performed workout is not stored on this device: its details (session [idCr] of day
     * [partitionDate]) are fetched; the screen's WorkoutLoader reloads when they are stored.
     */
    @JvmStatic
    fun handleMissingWorkout(activity: Activity, idCr: Int, partitionDate: Int) = runForAccount(activity) { appContext, account ->
        CloudSyncAdapter.syncWorkoutDetails(appContext, account, idCr, partitionDate, SyncResult())
    }

    private fun runForAccount(context: Context, step: (Context, Account) -> Boolean) {
        val appContext = context.applicationContext
        val account = AccountHelper.getSavedAccount(appContext) ?: return
        worker.execute { step(appContext, account) }
    }
}
