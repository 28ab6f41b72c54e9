package transition

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator

/**
 * Makes the animator run from one colour to another (ARGB), over [duration] ms, after [startDelay] ms.
 */
fun ObjectAnimator.colorTransition(fromColor: Int, toColor: Int, duration: Long, startDelay: Long) {
    setIntValues(fromColor, toColor)
    setEvaluator(ArgbEvaluator())
    this.duration = duration
    this.startDelay = startDelay
}

/**
 * The quick colour change that goes with a scale: the same transition, with no delay.
 */
fun ObjectAnimator.scaleTransition(fromColor: Int, toColor: Int, duration: Long) {
    colorTransition(fromColor, toColor, duration, 0)
}
