/*
 * Wraps an AnimatorSet so that starting it can report start, progress and stop to an optional
 * callback. The reporting hangs off the set's first child only, which must be an ObjectAnimator,
 * and its listeners are removed when that child ends.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context

class CompositeAnimator(private val compositeAnim: AnimatorSet) {

    /**
     * Forwards start and end of one ObjectAnimator to the callback; cancel and repeat are not
     * reported.
     */
    private class AnimationListener(private val callback: AnimationCallback,
                                    private val animator: ObjectAnimator) : Animator.AnimatorListener {

        override fun onAnimationEnd(animator: Animator) {
            callback.onStop()
            // Clearing both listener kinds at the end keeps a later start from adding a second set
            // of callbacks to the same child.
            this.animator.removeAllListeners()
            this.animator.removeAllUpdateListeners()
        }

        override fun onAnimationStart(animator: Animator) {
            callback.onStart()
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    interface AnimationCallback {
        fun onStart()

        fun onProgress(progress: Float)

        fun onStop()
    }

    fun start(callback: AnimationCallback?) {
        if (callback != null) {
            // The set needs at least one child, and its first child sets the pace for every
            // progress report.
            val translationY = compositeAnim.childAnimations[0] as ObjectAnimator
            translationY.addListener(AnimationListener(callback, translationY))
            translationY.addUpdateListener { animation -> dispatchProgress(callback, animation) }
        }
        compositeAnim.start()
    }

    private fun dispatchProgress(callback: AnimationCallback, animator: ValueAnimator) {
        // The animated fraction runs from 0 at the start to 1 at the end, whatever the child's
        // duration.
        val progress = animator.animatedFraction
        callback.onProgress(progress)
    }

    companion object Factory {
        /**
         * Returns a new factory that keeps the given context.
         */
        fun create(context: Context): FlashAnimBarFactory {
            return FlashAnimBarFactory(context)
        }
    }
}
