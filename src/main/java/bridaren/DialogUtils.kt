package bridaren

import android.accounts.Account
import android.content.Context
import android.content.SyncResult
import app.auth.AccountHelper
import java.util.concurrent.Executors

/**
 * Runs the workout engine's sync steps ([BridaRenAdapter]) that screens ask for (written from its
 * callers). Each step runs off the main thread, one after another in call order, for the saved
 * account; without a saved account nothing runs.
 */
object DialogUtils {

    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Brings the user's training program for [facilityId] into the engine's storage, with the
     * workouts the movement page shows.
     */
    @JvmStatic
    fun prepareMovement(context: Context, facilityId: String) = runForAccount(context) { appContext, account ->
        BridaRenAdapter.syncFacilityUserTrainingProgram(appContext, account, facilityId, SyncResult())
    }

    /**
     * Refreshes the training targets and the suggested workout of [facilityId] once the program
     * changed; the suggested workout is skipped when the targets fail.
     */
    @JvmStatic
    fun initSyncMovement(context: Context, facilityId: String) = runForAccount(context) { appContext, account ->
        BridaRenAdapter.syncTrainingTargets(appContext, account, SyncResult()) &&
            BridaRenAdapter.syncSuggestedWorkout(appContext, facilityId, account, SyncResult())
    }

    private fun runForAccount(context: Context, step: (Context, Account) -> Boolean) {
        val appContext = context.applicationContext
        val account = AccountHelper.getSavedAccount(appContext) ?: return
        worker.execute { step(appContext, account) }
    }
}
