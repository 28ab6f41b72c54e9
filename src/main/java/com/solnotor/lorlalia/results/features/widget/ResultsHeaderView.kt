/*
 * A results header that shows progress toward a goal and celebrates each lap with confetti and a
 * message. Construction derives four colours: header, facility secondary, the secondary colour
 * with alpha 85 applied through ColorAlpha.withAlpha, and main app colour. The first three also
 * become the confetti bitmaps. Setting max counts textMax up from its old value only while
 * progress is 0; setting progress animates OverflowProgressView, whose updates rewrite both
 * numbers and whose laps trigger confetti and the message. confettiFrame must be set before a lap
 * for confetti to appear.
 */
package com.solnotor.lorlalia.results.features.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.MarginLayoutParamsCompat

import app.graphics.ColorAlpha
import kotlin.math.roundToInt
import app.widget2.getAnimatedInt

import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import com.solnotor.lorlalia.kinectivefitnessclub.R as AppR
import com.solnotor.lorlalia.results.features.widget.animation.OverflowProgressView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getHeaderColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp

import java.util.Random

import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.Utils
import com.github.jinatonic.confetti.confetto.BitmapConfetto

class ResultsHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

    private val startColor: Int
    private val endColor: Int
    private val textColor: Int
    private val iconColor: Int

    private val confettiColors: IntArray

    private val confettiFactory: ConfettoGenerator
    /**
     * When null, buildConfettiManager returns null and laps show only the message.
     */
    var confettiFrame: ViewGroup? = null

    /**
     * Every assignment restarts animateTo. onUpdate writes the max field as it is at callback
     * time, so it overrides any count-up still running.
     */
    var progress: Int = 0
        set(value) {
            field = value
            findViewById<OverflowProgressView>(AppR.id.progressView).animateTo(
                    progress = field,
                    onUpdate = {
                        findViewById<TextView>(AppR.id.textProgress).text = it.toString()
                        findViewById<TextView>(AppR.id.textMax).text = max.toString()
                    },
                    onLap = {
                        buildConfettiManager(confettiFactory)?.animate()
                        showCelebration(it, startColor)
                    }
            )
        }

    /**
     * The animator captures the old field value before the assignment below, so the count-up runs
     * from the previous max to the new one over 1000 ms.
     */
    var max: Int = 0
        set(value) {
            if (progress == 0) {
                ValueAnimator().apply {
                    setObjectValues(field, value)
                    addUpdateListener(::applyAnimatedValue)
                    // A custom evaluator is needed because setObjectValues takes plain objects;
                    // interpolateInt keeps the animated values whole numbers.
                    setEvaluator(TypeEvaluator<Int> { fraction, startValue, endValue -> interpolateInt(fraction, startValue, endValue) })
                    duration = 1000
                }.start()
            }
            field = value
            findViewById<OverflowProgressView>(AppR.id.progressView).max = value
        }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_results_header, this, true)

        startColor = context.getHeaderColor()
        textColor = context.getFacilitySecondaryColor()
        // The faded secondary colour is the third confetti colour.
        endColor = ColorAlpha.withAlpha(textColor, 85)

        findViewById<TextView>(AppR.id.textTitle).setTextColor(textColor)
        findViewById<TextView>(AppR.id.textProgress).setTextColor(textColor)
        findViewById<TextView>(AppR.id.textSeparator).setTextColor(textColor)
        findViewById<TextView>(AppR.id.textMax).setTextColor(textColor)
        findViewById<TextView>(AppR.id.textGoal).setTextColor(textColor)
        findViewById<TextView>(AppR.id.textMessage).setTextColor(textColor)

        iconColor = context.getMainColorForApp()
        findViewById<ImageView>(AppR.id.icon).setColorFilter(iconColor)


        confettiColors = intArrayOf(startColor, textColor, endColor)
        confettiFactory = createConfettiFactory(confettiColors)
    }

    private fun applyAnimatedValue(animator: ValueAnimator) {
        // Shows the animator's current value, read through getAnimatedInt, while max counts up.
        findViewById<TextView>(AppR.id.textMax).text = animator.getAnimatedInt().toString()
    }

    private fun interpolateInt(fraction: Float, startValue: Int, endValue: Int): Int {
        // From 0 to 10 at fraction 0.25, this gives 2.5, which roundToInt rounds to 3.
        return (startValue + (endValue - startValue) * fraction).roundToInt()
    }

    private fun showCelebration(max: Int, color: Int) {
        findViewById<TextView>(AppR.id.textMessage).text = context.getString(AppR.string.my_progress_great_job)

        findViewById<FrameLayout>(AppR.id.celebrationLayout).visibility = View.VISIBLE
        // Only a 1000 ms duration and an end listener are set on this animator, and its end hides
        // the layout again.
        findViewById<FrameLayout>(AppR.id.celebrationLayout).animate().apply {
            duration = 1000
            setListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<FrameLayout>(AppR.id.celebrationLayout).visibility = View.GONE
                }
            })
            start()
        }
    }

    // Emits the confetti from the centre of this view, inside the confetti frame
    private fun buildConfettiManager(factory: ConfettoGenerator): ConfettiManager? =
        confettiFrame?.let {
            // With x 48, start margin 16 and width 300, the source x is 48 − 16 + 150 = 182; y is
            // worked out the same way with the top margin and half the height.
            val x = x.toInt() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.let { params -> MarginLayoutParamsCompat.getMarginStart(params) } ?: 0) + (width / 2)
            val y = y.toInt() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + (height / 2)

            ConfettiManager(
                    context,
                    factory,
                    ConfettiSource(x, y),
                    it)
                    .setNumInitialCount(90)
                    .setVelocityX(0f, 315f)
                    .setVelocityY(-360f, 270f)
                    .setAccelerationY( 530f, 180f)
                    .setTargetVelocityY(450f)
                    .setInitialRotation(180, 180)
                    .setRotationalAcceleration(360f, 180f)
                    .setTargetRotationalVelocity(360f)
                    .setBound(Rect(x - 500, y - 700, x + 500, y + 700))
                    .enableFadeOut(Utils.getDefaultAlphaInterpolator())
        }


    /**
     * Builds one solid rectangle bitmap per colour, sized from the confetti dimensions, so three
     * colours give three bitmaps.
     */
    private fun createConfettiFactory(colors: IntArray): ConfettoGenerator {
        val width = resources.getDimension(R.dimen.confettiWidth).toInt()
        val height = resources.getDimension(R.dimen.confettiHeight).toInt()

        val bitmaps = colors.map { c ->
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                val canvas = Canvas(this)
                val path = Path().apply {
                    moveTo(0f, 0f)
                    lineTo(width.toFloat(), 0f)
                    lineTo(width.toFloat(), height.toFloat())
                    lineTo(0f, height.toFloat())
                    close()
                }
                canvas.drawPath(path, Paint().apply {
                    color = c
                })
            }
        }

        // Each new confetto gets one of the bitmaps at random.
        fun pickRandomBitmap(random: Random) = BitmapConfetto(bitmaps[random.nextInt(bitmaps.size)])

        return ConfettoGenerator(::pickRandomBitmap)
    }
}
