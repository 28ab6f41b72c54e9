package com.solnotor.lorlalia.sdk.android.core.widget

import android.content.Context
import android.util.AttributeSet
import com.solnotor.sdk.theme.widget.SolnotorButton

/**
 * The SDK's rounded action button: a [SolnotorButton] whose customizations are built with
 * [customizationBuilder] (or its other names) and which can show a progress while loading.
 */
open class RoundButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : SolnotorButton(context, attrs, defStyleAttr) {

    /** How the progress shows while the button loads. */
    enum class AnimationProgressStyle { DOTS, CIRCLE }

    /** Told when the button's progress animation starts and ends (or is reset). */
    interface AnimationListener {
        fun onAnimationStart()
        fun onAnimationCancel()
        fun onAnimationEnd()
        fun onAnimationRepeat()
    }

    private var animationListener: AnimationListener? = null

    fun setButtonAnimationListener(listener: AnimationListener?) {
        animationListener = listener
    }

    /** Starts the progress animation, or ends it when it runs (the listener hears the end). */
    fun animateButton() {
        if (isLoading()) {
            stopLoading()
            animationListener?.onAnimationEnd()
        } else {
            showLoading()
            animationListener?.onAnimationStart()
        }
    }

    /** Stops a running progress animation without its end (the listener hears a cancel). */
    fun resetButton() {
        if (isLoading()) {
            stopLoading()
            animationListener?.onAnimationCancel()
        }
    }

    /** Ends the progress as done (the listener hears the end): the action succeeded. */
    fun showSuccess() {
        stopLoading()
        animationListener?.onAnimationEnd()
    }

    /** Back to the idle state, as [resetButton]. */
    fun resetState() = resetButton()

    companion object {
        @JvmStatic
        fun customizationBuilder() = SolnotorButton.builder()

        @JvmStatic
        fun customizationsBuilder() = SolnotorButton.builder()

        @JvmStatic
        fun builder() = SolnotorButton.builder()

        @JvmStatic
        fun customizations() = SolnotorButton.builder()

        @JvmStatic
        fun newCustomizations() = SolnotorButton.builder()
    }
}
