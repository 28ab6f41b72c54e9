/*
 * Counts elapsed seconds for one tracker id while a lifecycle is resumed, and persists the count
 * in a preferences file named after that id. start marks the tracker running and starts a
 * one-second Timer only if the lifecycle is already resumed; otherwise the ON_RESUME handler
 * starts it. ON_PAUSE cancels the timer and saves the count, and ON_RESUME restarts the timer if
 * the tracker is still running. The timer thread publishes the count through elapsedData with
 * postValue.
 */
package com.solnotor.lorlalia.utils

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.ext.Logger
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class UserTimeTracker(
    private val context: Context,
    val trackerId: String,
    private val lifecycle: Lifecycle,
    private val hiddenStop: Boolean = true,
) : LifecycleObserver {

    companion object {
        private const val TIMER_PREF_KEY = "userTimerMills"
        private const val PAUSE_TIMESTAMP_KEY = "pref_pause_timestamp"

        /**
         * Each tracker id has its own file, so clearing one id leaves the counts of other trackers
         * untouched.
         */
        private fun prefsNameFor(trackerId: String) = "UserTimeTracker_$trackerId"

        fun clearPreferences(context: Context, trackerId: String) {
            val prefs = context.getSharedPreferences(prefsNameFor(trackerId), Context.MODE_PRIVATE)
            prefs.edit {
                clear()
            }
        }
    }

    private val preferences = context.getSharedPreferences(prefsNameFor(trackerId), Context.MODE_PRIVATE)

    private val elapsedLiveData = MutableLiveData<Long>()
    val elapsedData: LiveData<Long>
        get() = elapsedLiveData


    var elapsedMillis: Long = preferences.getLong(TIMER_PREF_KEY, 0L)
        private set

    /**
     * A stored value of 0 or less is read as no limit.
     */
    var maxMillis: Long? = preferences.getLong("${TIMER_PREF_KEY}_MAX", 0L).let {
        if (it > 0L)
            it
        else null
    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    var running: Boolean = false
        private set

    private fun startTimer(fromStop: Boolean = false) {

        stopTimer()
        elapsedLiveData.postValue(elapsedMillis)

        timerTask = object : TimerTask() {
            override fun run() {
                // A tick that runs after running was cleared adds nothing.
                if (!running)
                    return


                synchronized(elapsedMillis) {
                    Logger.debug(
                        this,
                        "TimerTask [$trackerId] :: run $elapsedMillis"
                    )

                    // With maxMillis 5000, ticks raise the count to 5000 and the next tick stops
                    // the tracker instead of adding to it.
                    if (maxMillis != null && elapsedMillis >= maxMillis!!) {
                        stop()
                    } else {
                        elapsedMillis += 1000L
                        elapsedLiveData.postValue(elapsedMillis)
                    }
                }
            }
        }
        timer = Timer().apply {
            // With fromStop false the first tick runs at once and adds a second straight away;
            // with true it runs after one second. start passes its immediate argument here.
            scheduleAtFixedRate(timerTask, if (fromStop) 1_000L else 0L, 1_000L)
        }
    }

    private fun stopTimer(pause: Boolean = false) {
        timer?.cancel()
        timer = null

        this.timerTask?.cancel()
        this.timerTask = null
    }

    /**
     * Also drops the limit held in memory along with the stored count.
     */
    fun reset() {
        stop()
        clearPreferences(context, trackerId)
        elapsedMillis = 0L
        maxMillis = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Logger.e(this, "onPause")
        stopTimer()
        // commit = false writes asynchronously. The timestamp is saved only when hiddenStop is
        // false, so the time spent paused can be added on resume.
        preferences.edit(commit = false) {
            putLong(TIMER_PREF_KEY, elapsedMillis)
            if (!hiddenStop) {
                putLong(PAUSE_TIMESTAMP_KEY, Calendar.getInstance().timeInMillis)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (running) {
            // For example, a timestamp saved 30000 ms before resuming adds 30000 to the count; a
            // missing timestamp reads as 0 and adds nothing.
            if (!hiddenStop) {
                // Count the time spent paused as elapsed time
                elapsedMillis += preferences.getLong(PAUSE_TIMESTAMP_KEY, 0L)
                    .takeIf { it > 0L }
                    ?.let { Calendar.getInstance().timeInMillis - it }
                    ?: 0L
            }
            startTimer()
        }
        // The timestamp is removed even when the tracker is not running, so it cannot be counted
        // on a later resume.
        if (!hiddenStop) {
            preferences.edit(commit = false) {
                remove(PAUSE_TIMESTAMP_KEY)
            }
        }
    }


    fun start(immediate: Boolean) {
        running = true
        // When the lifecycle is not resumed only the flag is set, and onResume later starts the
        // timer with no initial delay.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            startTimer(immediate)
        }
    }

    fun stop() {
        running = false
        stopTimer()
    }
}
