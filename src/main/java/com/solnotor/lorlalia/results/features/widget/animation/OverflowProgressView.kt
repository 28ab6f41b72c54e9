/*
 * Draws a circular progress ring that can go past its maximum. Below max the main bar fills and
 * the indicator turns to the matching angle. At or above max the main bar stays full and dimmed,
 * while a second bar shows the rest of the current lap in the overflow colour. animateTo splits a
 * jump into per-lap ValueAnimator steps, each driving the progress setter, and can start with
 * startSweep. max and progress survive view-state saving.
 */
package com.solnotor.lorlalia.results.features.widget.animation

import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.animation.addListener
import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import com.solnotor.lorlalia.kinectivefitnessclub.R as AppR
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getHeaderColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.parcelize.Parcelize
import app.widget2.applyInnerRadiusRes
import app.widget2.applyStroke
import app.widget2.getAnimatedInt
import app.widget2.getAnimatedObject
import app.widget2.setTintColor

class OverflowProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val overflowColor = context.getHeaderColor()
    private val progressColor = context.getFacilitySecondaryColor()
    /**
     * The track is the progress colour with its alpha set to 85.
     */
    private val trackColor = androidx.core.graphics.ColorUtils.setAlphaComponent(progressColor, 85)
    private val indicatorColor = context.getMainColorForApp()

    /**
     * Each getter runs findViewById on every access, so these work only after init inflates the
     * layout, and an id missing from that layout throws on the non-null return.
     */
    private val progressBar: ProgressBar get() = findViewById(AppR.id.pb)
    private val overflowBar: ProgressBar get() = findViewById(AppR.id.over)
    private val sweepBar: SweepProgressBar get() = findViewById(AppR.id.sweep)
    private val indicator: FrameLayout get() = findViewById(AppR.id.indicator)
    private val ringBackground: FrameLayout get() = findViewById(AppR.id.ring)
    private val lineImage: ImageView get() = findViewById(AppR.id.line)
    private val indicatorImage: ImageView get() = findViewById(AppR.id.dot)

    /**
     * The progress setter compares against this, so setOverflowing runs only when the mode flips.
     */
    private var overflowing = false

    /**
     * Set max before progress, because the progress setter reads it.
     */
    var max: Int = 0
        set(value) {
            field = value
            progressBar.max = value
            overflowBar.max = value
        }

    /**
     * Values at or above max are shown as laps. With max 100 and progress 250, the main bar stays
     * at 100, the overflow bar shows 250 % 100 = 50 and the indicator turns 360 * 50 / 100 = 180
     * degrees.
     */
    var progress: Int = 0
        set(value) {
            field = value
            if (max == 0) {
                // With max 0 any value is stored as 0, which also keeps the divisions below from
                // running.
                field = 0
                setOverflowing(false)
            } else if (value < max) {
                progressBar.progress = field
                indicator.rotation = 360f * field / max
                if (overflowing) setOverflowing(false)
            } else {
                if (progressBar.progress != max) progressBar.progress = max
                // Exactly max counts as overflowing with remainder 0, so the indicator goes back
                // to 0 degrees.
                val p = field % max
                overflowBar.progress = p
                indicator.rotation = 360f * p / max
                if (!overflowing) setOverflowing(true)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_progress_overflow, this, true)
        // The framework saves a view's state only when the view also has an id.
        isSaveEnabled = true

        progressBar.setTintColor(progressColor)
        overflowBar.setTintColor(overflowColor)
        (indicatorImage.drawable as GradientDrawable).setColor(indicatorColor)
        val circle = ringBackground.background as RotateDrawable
        circle.applyStroke(
            context.resources.getDimensionPixelSize(R.dimen.circleStroke),
            trackColor,
            context.resources.getDimension(R.dimen.lineWidth),
            context.resources.getDimension(R.dimen.dashGap)
        )
        sweepBar.applyInnerRadiusRes(R.dimen.circleStroke)
        progressBar.applyInnerRadiusRes(R.dimen.circleStroke)
        overflowBar.applyInnerRadiusRes(R.dimen.circleStroke)
        // Applies the normal styling once, since no setter runs for the initial values.
        setOverflowing(false)
    }

    /**
     * Entering overflow pins the main bar to max at half alpha. Leaving it resets the overflow bar
     * to 0.
     */
    private fun setOverflowing(overflowing: Boolean) {
        if (overflowing) {
            progressBar.progress = max
            progressBar.alpha = 0.5f
            progressBar.setTintColor(overflowColor)

            (lineImage.drawable as GradientDrawable).setStroke(
                context.resources.getDimensionPixelSize(R.dimen.lineWidth),
                overflowColor
            )
            (indicatorImage.drawable as GradientDrawable).setStroke(
                context.resources.getDimensionPixelSize(R.dimen.indicatorStroke),
                overflowColor
            )
        } else {
            overflowBar.progress = 0
            progressBar.alpha = 1f
            progressBar.setTintColor(progressColor)

            (lineImage.drawable as GradientDrawable).setStroke(
                context.resources.getDimensionPixelSize(R.dimen.lineWidth),
                trackColor
            )
            (indicatorImage.drawable as GradientDrawable).setStroke(
                context.resources.getDimensionPixelSize(R.dimen.indicatorStroke),
                progressColor
            )
        }
        this.overflowing = overflowing
    }

    /**
     * Each step stops at the next lap boundary, and its end starts the next step. Example with max
     * 100, going from 30 to 250: 30 to 100 in 1400 ms then onLap(1), 100 to 200 then onLap(2), 200
     * to 250 in 1000 ms with no lap call.
     */
    fun animateTo(progress: Int, onUpdate: (Int) -> Unit, onLap: (Int) -> Unit) {

        // Rounds the linear blend of two ints, for example fraction 0.5 from 30 to 100 gives 65.
        fun interpolate(fraction: Float, start: Int, end: Int) = (start + (end - start) * fraction).roundToInt()

        fun continueAnimation(progress: Int, sweep: Boolean, onUpdate: (Int) -> Unit, onLap: (Int) -> Unit) {

            fun startAnimation(intermediateProgress: Int, onUpdate: (Int) -> Unit, diff: Int, onLap: (Int) -> Unit) {
                val animation = ValueAnimator().apply {
                    setObjectValues(this@OverflowProgressView.progress, intermediateProgress)
                    setEvaluator(TypeEvaluator<Int> { fraction, startValue, endValue -> interpolate(fraction, startValue, endValue) })
                    // A full lap of max units takes 2000 ms, and shorter steps take proportionally
                    // less.
                    duration = 2_000L * abs(intermediateProgress - this@OverflowProgressView.progress) / max
                    interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        // Going through the setter keeps the bars, the indicator and the overflow
                        // styling in step on every frame.
                        this@OverflowProgressView.progress = (getAnimatedObject() as Number).toInt()
                        onUpdate(this@OverflowProgressView.progress)
                    }
                    addListener(
                        onEnd = {
                            if (diff != 0) {
                                // Passes the overall target again, so the next step measures its
                                // lap distance from where this one stopped, without another sweep.
                                continueAnimation(progress, false, onUpdate, onLap)
                            }
                            if (diff > 0) onLap(if (max == 0) 0 else this@OverflowProgressView.progress / max)
                        }
                    )
                }
                animation.start()
            }

            if (max == 0) {
                // With no scale only the sweep runs, and onUpdate receives the stored progress,
                // which is 0.
                startSweep { onUpdate(this@OverflowProgressView.progress) }
                return
            }
            // Stop at the next lap boundary so that each lap is animated on its own
            val oldLap = this@OverflowProgressView.progress / max
            val newLap = progress / max
            val diff = newLap - oldLap
            val lapPointProgress = when {
                diff > 0 -> min(progress, max * (oldLap + 1))
                diff < 0 -> max(progress, max * (oldLap - 1))
                else -> progress
            }
            if (sweep) {
                startSweep {
                    startAnimation(lapPointProgress, onUpdate, diff, onLap)
                }
            } else {
                startAnimation(lapPointProgress, onUpdate, diff, onLap)
            }
        }

        // The sweep intro runs only when starting from 0.
        continueAnimation(progress, this@OverflowProgressView.progress == 0, onUpdate, onLap)
    }

    /**
     * Runs the sweep bar from 0 to its max over 1332 ms. onEnd is called during the sweep, and the
     * sweep keeps running afterwards. With max 100 the threshold is 100 / 3 * 2 = 66 in integer
     * maths.
     */
    fun startSweep(onEnd: () -> Unit) {
        // This flag makes the listener act only on the first frame past the threshold.
        var indicatorShown = false
        sweepBar.progress = 0
        indicator.visibility = View.GONE

        ObjectAnimator.ofInt(sweepBar, "progress", sweepBar.max).apply {
            duration = 1_332L
            addUpdateListener {
                // Show the indicator and go on once two thirds of the sweep are done
                if (!indicatorShown && it.getAnimatedInt() > (sweepBar.max / 3 * 2)) {
                    indicatorShown = true
                    indicator.visibility = View.VISIBLE
                    onEnd()
                }
            }
        }.also { it.start() }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is SavedState -> {
                super.onRestoreInstanceState(state.superState)
                max = state.max
                progress = state.progress
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass returns no state, nothing is saved for this view.
        return super.onSaveInstanceState()?.let { SavedState(it, progress, max) }
    }

    @Parcelize
    data class SavedState(private val parcelable: Parcelable, val progress: Int, val max: Int) :
        BaseSavedState(parcelable)
}
