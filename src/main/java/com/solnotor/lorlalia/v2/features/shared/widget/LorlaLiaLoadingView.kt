/*
 * Overlay showing a centred indeterminate ProgressBar tinted with the app's main colour, consuming
 * every touch so views behind it cannot be pressed. It also ties an optional Animatable2Compat to
 * the view's lifecycle: started on attach or becoming visible, stopped on detach or any other
 * visibility. The registered callback restarts the animation at each end, making it loop.
 */
package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import app.ext.Logger

class LorlaLiaLoadingView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Optional animation driven by the lifecycle hooks; while null, start and stop do nothing.
     */
    private var animatable: Animatable2Compat? = null

    /**
     * Restarts the animation whenever it finishes, looping it for as long as the callback stays
     * registered.
     */
    private val animationCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            animatable?.start()
        }
    }

    init {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        ProgressBar(context).apply {
            // SRC_IN keeps the spinner's shape but replaces its colour with the main colour.
            indeterminateDrawable?.colorFilter = PorterDuffColorFilter(context.getMainColorForApp(), PorterDuff.Mode.SRC_IN)
        }.also { addView(it, params) }
        setOnTouchListener { v, event -> consumeTouch(this, v, event) }
    }

    private fun startAnimation() {
        // Stopping first unregisters the callback, so repeated starts never register it twice.
        stopAnimation()
        animatable?.run {
            registerAnimationCallback(animationCallback)
            start()
        }
    }

    private fun stopAnimation() {
        animatable?.run {
            unregisterAnimationCallback(animationCallback)
            stop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * INVISIBLE and GONE both stop the animation; only VISIBLE starts it.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.VISIBLE -> startAnimation()
            else -> stopAnimation()
        }
    }

    companion object {
        /**
         * Returning true marks each touch as handled, so the overlay blocks input to what lies
         * beneath; every touch also writes an error log entry.
         */
        private fun consumeTouch(view: LorlaLiaLoadingView, v: View, event: MotionEvent): Boolean {Logger.e(view, "Ahahaha you try to touch on untouchable view, you dumbass i will never dispatch your click")
            return true
        }
    }
}
