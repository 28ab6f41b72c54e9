/*
 * Shows a countdown as text inside a themed TextView, driven by an Android CountDownTimer that
 * ticks once per second. Each tick stores the remaining time and reformats it with an optional
 * prefix and postfix. Only one timer runs at a time, because start cancels any earlier one. The
 * timer is also cancelled when the view is detached.
 */
package com.solnotor.lorlalia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import com.solnotor.sdk.theme.widget.SolnotorTextView
import java.util.concurrent.TimeUnit

class CountDownTimerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SolnotorTextView(context, attrs, defStyle) {

    /**
     * Holds -1 until the first tick, and updateText skips any value of zero or less, so the text
     * does not change before a tick or after the last one.
     */
    var millisUntilFinished: Long = -1L
        private set
    private var timer: CountDownTimer? = null

    var prefix: String = ""
    var postfix: String = ""

    @SuppressLint("SetTextI18n")
    private fun updateText() {
        if (millisUntilFinished <= 0) return

        val luPlusUpdate = millisUntilFinished
        val d = TimeUnit.MILLISECONDS.toDays(luPlusUpdate)
        val h = TimeUnit.MILLISECONDS.toHours(luPlusUpdate)
        val m = TimeUnit.MILLISECONDS.toMinutes(luPlusUpdate)
        val s = TimeUnit.MILLISECONDS.toSeconds(luPlusUpdate)

        // The shown fields depend on the largest nonzero unit; 90061000 ms gives d=1, h=25,
        // m=1501, s=90061, and subtracting the whole higher units leaves "01:01:01:01".
        val result = if (d > 0) {
            String.format("%02d:%02d:%02d:%02d",
                d, h - TimeUnit.DAYS.toHours(d), m - TimeUnit.HOURS.toMinutes(h), s - TimeUnit.MINUTES.toSeconds(m))
        } else if (h > 0) {
            String.format("%02d:%02d:%02d",
                h, m - TimeUnit.HOURS.toMinutes(h), s - TimeUnit.MINUTES.toSeconds(m))
        } else {
            String.format(
                "%02d:%02d",
                m - TimeUnit.HOURS.toMinutes(h), s - TimeUnit.MINUTES.toSeconds(m)
            )
        }
        // A blank prefix or postfix adds nothing, and a space is only added next to a non-blank
        // one; changes to either show on the next tick.
        setText((if (prefix.isBlank()) "" else "$prefix ") + result + (if (postfix.isBlank()) "" else " $postfix"))
    }

    var onEnd: (() -> Unit)? = null

    fun start(millisInFuture: Long) {
        cancel()
        // onFinish calls onEnd and then clears the timer reference, but does not redraw, so the
        // text from the last tick remains.
        val timer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onFinish() {
                onEnd?.invoke()
                this@CountDownTimerView.cancel()
                if (prefix.isNotBlank()) "$prefix " else ""
                if (postfix.isNotBlank()) " $postfix" else ""
            }

            override fun onTick(millisUntilFinished: Long) {
                this@CountDownTimerView.millisUntilFinished = millisUntilFinished
                updateText()
            }
        }.start()
        this.timer = timer
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancel()
    }
}
