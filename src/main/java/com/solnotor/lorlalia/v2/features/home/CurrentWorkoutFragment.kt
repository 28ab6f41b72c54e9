/*
 * Shows the current workout session as a single tappable row, and hides the row when there is no
 * session. refreshData runs on the disk executor and reads the session from local workout storage.
 * It first syncs from the cloud when the session is missing, a refresh is forced, or the last sync
 * is stale, and records the sync time in DataStorage. The result is posted to workoutData, which
 * onCreate observes so that displayWorkout runs on the main thread. onResume asks for a normal
 * refresh, while broadcasts and local change actions registered in onStart force one, and onStop
 * unregisters them again. Tapping the row logs an analytics event and opens the session screen.
 */
package com.solnotor.lorlalia.v2.features.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SyncResult
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.analytics.AnalyticsTracker
import app.auth.AccountHelper
import app.ext.ColorUtils
import app.ext.DateUtils2
import app.ext.makeGone
import app.ext.makeVisible
import app.network.AppExecutors
import app.ui3.BaseMenuFragment

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.EmbeddedInfoRowView
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.workout.activity.workout.CurrentWorkoutSessionActivity

import localchanges.LocalChangesManager

import bridaren.CloudSyncAdapter

import java.util.Calendar
import java.util.Date

class CurrentWorkoutFragment : BaseMenuFragment(), Cell.ActionListener {
    /**
     * Written with postValue because refreshData runs on a background executor.
     */
    private val workoutData = MutableLiveData<WorkoutSession2?>()

    /**
     * Created in onCreateView; displayWorkout assumes it already exists.
     */
    private lateinit var view: EmbeddedInfoRowView

    private fun syncWorkoutData(context: Context): Boolean {
        // refreshData ignores the returned flag and reloads from local storage either way.
        return CloudSyncAdapter.syncCurrentSessionNotify(
            context,
            AccountHelper.getSavedAccount(context),
            SyncResult(),
            false
        )
    }

    /**
     * The last sync time is stored as an epoch-milliseconds string. A missing or unparsable value
     * counts as stale. Otherwise the saved time plus ten minutes is compared with now: a sync
     * saved at 12:00 is stale after 12:10.
     */
    private fun isWorkoutStale(context: Context): Boolean {
        val lastUpdate = DataStorage.create(context).getString(LAST_UPDATE_KEY)?.toLongOrNull()
        if (lastUpdate != null) {
            val lastUpdateDate = Date(lastUpdate)
            DateUtils2.addToDate(lastUpdateDate, Calendar.MINUTE, 10)
            return lastUpdateDate.before(Calendar.getInstance().time)
        }
        return true
    }

    private fun loadWorkout(context: Context): WorkoutSession2? {
        val engine = DataStorageTgWorkoutEngine.create(context)
        return engine.currentWorkoutSession
    }

    private fun refreshData(forceFetch: Boolean = false) {
        AppExecutors.diskIO.execute {
            // If the fragment has no activity by the time the task runs, nothing is loaded or
            // posted.
            val context = activity
            if (context != null) {

                Log.d("CurrentWorkoutFragment", "refreshData, forceFetch: $forceFetch")

                var workout: WorkoutSession2? = loadWorkout(context)
                // A forced refresh, for example one triggered by a broadcast, always syncs, even
                // when a recent session is cached.
                if (workout == null || forceFetch || isWorkoutStale(context)) {
                    syncWorkoutData(context)
                    // The timestamp is saved whatever the sync returned, so the next unforced
                    // refresh within ten minutes uses local data.
                    val time = Calendar.getInstance().timeInMillis
                    DataStorage.create(context).saveString(LAST_UPDATE_KEY, time.toString())
                    workout = loadWorkout(context)
                }
                workoutData.postValue(workout)
            }
        }
    }

    /**
     * Forwarded to onClick, so a cell action and a click both open the session.
     */
    override fun onAction(
        id: String,
        value: String?,
        value2: String?,
        value3: String?,
        value4: String?,
        valueObject: Any?
    ) {
        onClick(id, value, value2, value3, value4, valueObject)
    }

    override fun onClick(
        id: String,
        value: String?,
        value2: String?,
        value3: String?,
        value4: String?,
        valueObject: Any?
    ) {
        AnalyticsTracker.requireInstance().logEvent("myMovementOpenSession")

        val args = CurrentWorkoutSessionActivity.OpenSessionArgs()
        // Starts the session screen with default OpenSessionArgs; the tapped row's id and values
        // are not passed on.
        CurrentWorkoutSessionActivity.startWithArgs(activity, args)
    }

    fun displayWorkout(data: WorkoutSession2?) {
        Log.d("CurrentWorkoutFragment", "DisplayCurrentWorkout is $data")

        if (data != null) {
            val exercisesCompleted = ArrayList<WorkoutPhysicalActivity>()
            for (exercise in data.exercises) {
                // Only Done and Added exercises count. For example, 5 exercises with 2 Done, 1
                // Added and 2 in other states show 3.
                if (exercise.executionStatus == PhysicalActivityStatusTypes.Done || exercise.executionStatus == PhysicalActivityStatusTypes.Added) {
                    exercisesCompleted.add(exercise)
                }
            }
            val active = exercisesCompleted.size
            val title = data.workoutSessionId ?: ""
            val pictureUrl = data.pictureUrl
            val name = data.name
            val startedOn = data.startedOn.time

            val activities = getString(R.string.current_session_exercises_done, active)
            view.createWithImage(
                title,
                pictureUrl,
                name,
                activities,
                this,
                getString(R.string.mymovement_resumecurrent),
                getString(R.string.mymovement_currentworkout),
                startedOn,
            )
            view.elevation = ColorUtils.getDimensionPixelSize(this,R.dimen.element_spacing).toFloat()
            view.makeVisible()
        } else {
            view.makeGone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's lifecycle rather than the view's, and delivers
        // values only while the fragment is started.
        workoutData.observe(this) { displayWorkout(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = requireContext()
        view = EmbeddedInfoRowView(context)
        view.setBackgroundColor(ColorUtils.getColor(this,R.color.backgroundColour))
        // Horizontal padding uses element_spacing and vertical padding uses element_spacing_8dp.
        val num2dp = ColorUtils.getDimensionPixelSize(this,R.dimen.element_spacing_8dp)
        val num8dp = ColorUtils.getDimensionPixelSize(this,R.dimen.element_spacing)
        view.setPadding(num8dp, num2dp, num8dp, num2dp)
        return view
    }

    /**
     * An unforced refresh, so a fresh cached session is shown without syncing.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any non-null intent for the registered actions forces a sync.
            intent?.let {
                refreshData(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Three workout engine actions (session closed, free session started and session updated)
        // all lead to the same forced refresh.
        val intentFilter = IntentFilter("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_CLOSED")
        intentFilter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FREE_WORKOUT_SESSION_STARTED")
        intentFilter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_UPDATED")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, intentFilter)
        // Registered each time the fragment starts and removed in onStop, so change actions
        // trigger a forced refresh only while the fragment is visible.
        LocalChangesManager.registerForActions(CurrentWorkoutFragment::class.java, "com.solnotor.lorlalia.v2.features.home.CurrentWorkoutFragment.RefreshCurrentWorkout")
            .observe(this) { refreshData(true) }

    }

    override fun onStop() {
        super.onStop()
        // Undoes the onStart registration so the receiver is not called while the fragment is
        // stopped.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalChangesManager.unregisterFromActions(CurrentWorkoutFragment::class.java, "com.solnotor.lorlalia.v2.features.home.CurrentWorkoutFragment.RefreshCurrentWorkout")

    }

    companion object {
        /**
         * The DataStorage key under which refreshData saves the last sync time and isWorkoutStale
         * reads it.
         */
        private const val LAST_UPDATE_KEY = "CurrentWorkoutLastUpdate"
    }
}
