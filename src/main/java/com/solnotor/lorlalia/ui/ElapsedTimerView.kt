/*
 * Shows a running clock as text that counts up one second per tick, starting from whatever value
 * setTimer last stored. start builds a java.util.Timer whose task posts each tick to the view's
 * thread. There, under the lock shared with setTimer, the count grows, the text is redrawn and
 * onTick receives the new value. stop cancels both timer and task; it runs before every start and
 * on detach, so the count resumes rather than resets.
 */
package com.solnotor.lorlalia.ui

import android.content.Context
import android.util.AttributeSet
import com.solnotor.sdk.theme.widget.SolnotorTextView
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class ElapsedTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : SolnotorTextView(context, attrs, defStyleAttr) {
    var currentTime = 0L
        private set

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private val lock = Object()

    var prefix: String = ""
    var postfix: String = ""
    var autoStartWhenAttached = false
    var onTick: ((Long) -> Unit)? = null

    /**
     * Hours appear only when nonzero, and minutes and seconds are remainders after whole hours and
     * minutes: 3,725,000 ms gives h=1, m=62, s=3725 and shows "01:02:05", while 65,000 ms shows
     * "01:05".
     */
    private fun updateText() {
        val h = TimeUnit.MILLISECONDS.toHours(currentTime)
        val m = TimeUnit.MILLISECONDS.toMinutes(currentTime)
        val s = TimeUnit.MILLISECONDS.toSeconds(currentTime)
        val textTime = if (h > 0) {
            String.format("%02d:%02d:%02d", h, m - TimeUnit.HOURS.toMinutes(h),
                    s - TimeUnit.MINUTES.toSeconds(m))
        } else {
            String.format("%02d:%02d", m - TimeUnit.HOURS.toMinutes(h),
                    s - TimeUnit.MINUTES.toSeconds(m))
        }

        // A blank prefix or postfix is dropped together with its separating space.
        text = "${if (prefix.isBlank()) "" else "$prefix "}$textTime${if (postfix.isBlank()) "" else " $postfix"}"
    }

    fun start() {
        stop()
        timerTask = object : TimerTask() {
            override fun run() {
                post {
                    synchronized(lock) {
                        currentTime += 1000
                        updateText()
                        onTick?.invoke(currentTime)
                    }
                }
            }
        }
        timer = Timer().also {
            // A delay of 0 makes the first tick run immediately, so the shown time advances one
            // second right after start.
            it.scheduleAtFixedRate(timerTask, 0, 1000)
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoStartWhenAttached)
            start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    fun setTimer(time: Long) {
        synchronized(lock) {
            currentTime = time
            updateText()
        }
    }
}
