package com.solnotor.sdk.theme.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The themed button. Its look (colours per state, stroke, corners, width, text) comes from a
 * [Customizations] built with [builder] or [newCustomizations] and applied by [setCustomizations];
 * only the values a customization sets are changed. While loading it shows no text and takes no
 * clicks.
 */
open class SolnotorButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    class Customizations {
        internal var backgroundColor: Int? = null
        internal var pressedBackgroundColor: Int? = null
        internal var disabledBackgroundColor: Int? = null
        internal var strokeColor: Int? = null
        internal var pressedStrokeColor: Int? = null
        internal var disabledStrokeColor: Int? = null
        internal var textColor: Int? = null
        internal var pressedTextColor: Int? = null
        internal var disabledTextColor: Int? = null
        internal var rippleColor: Int? = null
        internal var rounded: Boolean? = null
        internal var cornerRadius: Int? = null
        internal var width: Int? = null
        internal var text: CharSequence? = null
        internal var progressColor: Int? = null
        internal var iconColor: Int? = null
        internal var strokeSize: Int? = null
        internal var pressedStrokeSize: Int? = null
        internal var disabledStrokeSize: Int? = null
        internal var focusedStrokeSize: Int? = null
        internal var animateProgress: Boolean? = null
        internal var animationProgressStyle: com.solnotor.lorlalia.sdk.android.core.widget.RoundButton.AnimationProgressStyle? = null

        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun pressedBackgroundColor(color: Int) = apply { pressedBackgroundColor = color }
        fun disabledBackgroundColor(color: Int) = apply { disabledBackgroundColor = color }
        fun strokeColor(color: Int) = apply { strokeColor = color }
        fun pressedStrokeColor(color: Int) = apply { pressedStrokeColor = color }
        fun disabledStrokeColor(color: Int) = apply { disabledStrokeColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        fun pressedTextColor(color: Int) = apply { pressedTextColor = color }
        fun disabledTextColor(color: Int) = apply { disabledTextColor = color }
        fun rippleColor(color: Int) = apply { rippleColor = color }
        fun rounded(rounded: Boolean) = apply { this.rounded = rounded }
        fun setCornerRadius(radius: Int) = apply { cornerRadius = radius }
        fun width(width: Int) = apply { this.width = width }
        fun text(text: CharSequence?) = apply { this.text = text }

        /** RoundButton's names: the border is the stroke; progress is what shows while loading. */
        fun borderColor(color: Int) = strokeColor(color)
        fun pressedBorderColor(color: Int) = pressedStrokeColor(color)
        fun borderWidth(width: Int) = strokeSize(width)
        fun progressColor(color: Int) = apply { progressColor = color }
        /** Tint of the button's drawables (icons beside the text). */
        fun iconColor(color: Int) = apply { iconColor = color }
        /** Stroke widths in pixels, per state (focused shows like pressed). */
        fun strokeSize(size: Int) = apply { strokeSize = size }
        fun pressedStrokeSize(size: Int) = apply { pressedStrokeSize = size }
        fun disabledStrokeSize(size: Int) = apply { disabledStrokeSize = size }
        fun focusedStrokeSize(size: Int) = apply { focusedStrokeSize = size }
        fun animateProgress(animate: Boolean) = apply { animateProgress = animate }
        fun animationProgressStyle(style: com.solnotor.lorlalia.sdk.android.core.widget.RoundButton.AnimationProgressStyle) =
            apply { animationProgressStyle = style }
        fun withBackgroundColor(color: Int) = backgroundColor(color)
        fun withTextColor(color: Int) = textColor(color)
        fun withBorderColor(color: Int) = borderColor(color)
        fun withStrokeColor(color: Int) = strokeColor(color)
        fun withSecondaryTextColor(color: Int) = pressedTextColor(color)
        fun withProgressColor(color: Int) = progressColor(color)
        fun withAnimationEnabled(animate: Boolean) = animateProgress(animate)
        fun withAnimationProgressStyle(style: com.solnotor.lorlalia.sdk.android.core.widget.RoundButton.AnimationProgressStyle) =
            animationProgressStyle(style)

        /** The theme's names: the fill is the background, the font colour the text colour. */
        fun fillColor(color: Int) = backgroundColor(color)
        fun fontColor(color: Int) = textColor(color)
        fun buttonTextColor(color: Int) = apply { if (textColor == null) textColor = color; pressedTextColor = color }

        /** The setter-style names the my-clubs screen's add button uses (t4). */
        fun setBackgroundColor(color: Int) = backgroundColor(color)
        fun setBorderWidth(width: Int) = strokeSize(width)
        fun setBorderColor(color: Int) = strokeColor(color)
        fun setSecondaryColor(color: Int) = pressedTextColor(color)
        fun setText(text: CharSequence?) = text(text)

        /** The setter-style names the health-app connect screen uses: fill (the ripple), stroke, text, icon, pressed and disabled colours. */
        fun setFillColor(color: Int) = rippleColor(color)
        fun setStrokeWidth(width: Int) = strokeSize(width)
        fun setStrokeColor(color: Int) = strokeColor(color)
        fun setTextColor(color: Int) = textColor(color)
        fun setIconColor(color: Int) = iconColor(color)
        fun setPressedColor(color: Int) = pressedBackgroundColor(color)
        fun setDisabledColor(color: Int) = disabledBackgroundColor(color)

        /**
         * The settings list's names. The highlight colours the label (per state); a filled button
         * takes them as its fill instead, under a white label.
         */
        internal var highlightColor: Int? = null
        internal var highlightPressedColor: Int? = null
        internal var highlightDisabledColor: Int? = null
        internal var filled: Boolean? = null
        fun cornerRadius(radius: Int) = setCornerRadius(radius)
        fun backgroundPressedColor(color: Int) = pressedBackgroundColor(color)
        fun backgroundDisabledColor(color: Int) = disabledBackgroundColor(color)
        fun borderPressedColor(color: Int) = pressedStrokeColor(color)
        fun borderDisabledColor(color: Int) = disabledStrokeColor(color)
        fun highlightColor(color: Int) = apply { highlightColor = color }
        fun highlightPressedColor(color: Int) = apply { highlightPressedColor = color }
        fun highlightDisabledColor(color: Int) = apply { highlightDisabledColor = color }
        fun filled(filled: Boolean) = apply { this.filled = filled }
    }

    companion object {
        @JvmStatic
        fun builder() = Customizations()

        @JvmStatic
        fun newCustomizations() = Customizations()
    }

    private val applied = Customizations()
    private var loading = false
    private var textBeforeLoading: CharSequence? = null
    private var textColorsBeforeLoading: ColorStateList? = null

    fun setCustomizations(customizations: Customizations) {
        customizations.applyHighlight()
        applied.merge(customizations)
        customizations.text?.let { text = it }
        customizations.width?.let { w -> layoutParams?.let { it.width = w; layoutParams = it } ?: run { minWidth = w } }
        applyColors()
    }

    fun isLoading(): Boolean = loading

    fun showLoading() {
        if (loading) return
        textBeforeLoading = text
        textColorsBeforeLoading = textColors
        // With a progress style the button shows it (in the progress colour) instead of its label.
        text = if (applied.animationProgressStyle != null && applied.animateProgress != false) "\u2022\u2022\u2022" else ""
        applied.progressColor?.let { setTextColor(it) }
        loading = true
        isClickable = false
    }

    /** A label or text colour set while loading is the one shown when loading stops. */
    override fun setText(text: CharSequence?, type: android.widget.TextView.BufferType?) {
        if (loading) textBeforeLoading = text else super.setText(text, type)
    }

    override fun setTextColor(colors: ColorStateList?) {
        if (loading) textColorsBeforeLoading = colors else super.setTextColor(colors)
    }

    fun stopLoading() {
        if (!loading) return
        loading = false
        text = textBeforeLoading
        textColorsBeforeLoading?.let { setTextColor(it) }
        isClickable = true
    }

    fun hideLoading() = stopLoading()

    fun startLoading() = showLoading()

    private fun Customizations.applyHighlight() {
        if (filled == true) {
            highlightColor?.let { backgroundColor = it }
            highlightPressedColor?.let { pressedBackgroundColor = it }
            highlightDisabledColor?.let { disabledBackgroundColor = it }
            if (textColor == null) textColor = android.graphics.Color.WHITE
        } else {
            highlightColor?.let { textColor = it }
            highlightPressedColor?.let { pressedTextColor = it }
            highlightDisabledColor?.let { disabledTextColor = it }
        }
    }

    private fun Customizations.merge(other: Customizations) {
        other.backgroundColor?.let { backgroundColor = it }
        other.pressedBackgroundColor?.let { pressedBackgroundColor = it }
        other.disabledBackgroundColor?.let { disabledBackgroundColor = it }
        other.strokeColor?.let { strokeColor = it }
        other.pressedStrokeColor?.let { pressedStrokeColor = it }
        other.disabledStrokeColor?.let { disabledStrokeColor = it }
        other.textColor?.let { textColor = it }
        other.pressedTextColor?.let { pressedTextColor = it }
        other.disabledTextColor?.let { disabledTextColor = it }
        other.rippleColor?.let { rippleColor = it }
        other.rounded?.let { rounded = it }
        other.cornerRadius?.let { cornerRadius = it }
        other.progressColor?.let { progressColor = it }
        other.iconColor?.let { iconColor = it }
        other.strokeSize?.let { strokeSize = it }
        other.pressedStrokeSize?.let { pressedStrokeSize = it }
        other.disabledStrokeSize?.let { disabledStrokeSize = it }
        other.focusedStrokeSize?.let { focusedStrokeSize = it }
        other.animateProgress?.let { animateProgress = it }
        other.animationProgressStyle?.let { animationProgressStyle = it }
    }

    private fun shape(fill: Int?, stroke: Int?, strokeWidth: Int? = null): GradientDrawable = GradientDrawable().apply {
        setColor(fill ?: 0)
        if (stroke != null) setStroke(strokeWidth ?: resources.displayMetrics.density.toInt().coerceAtLeast(1), stroke)
        cornerRadius = when {
            applied.cornerRadius != null -> applied.cornerRadius!!.toFloat()
            applied.rounded == true -> (height.takeIf { it > 0 } ?: 1000) / 2f
            else -> 0f
        }
    }

    private fun applyColors() {
        val c = applied
        if (c.backgroundColor != null || c.strokeColor != null || c.cornerRadius != null || c.strokeSize != null) {
            val states = StateListDrawable()
            states.addState(intArrayOf(-android.R.attr.state_enabled),
                shape(c.disabledBackgroundColor ?: c.backgroundColor, c.disabledStrokeColor ?: c.strokeColor, c.disabledStrokeSize ?: c.strokeSize))
            states.addState(intArrayOf(android.R.attr.state_pressed),
                shape(c.pressedBackgroundColor ?: c.backgroundColor, c.pressedStrokeColor ?: c.strokeColor, c.pressedStrokeSize ?: c.strokeSize))
            states.addState(intArrayOf(android.R.attr.state_focused),
                shape(c.pressedBackgroundColor ?: c.backgroundColor, c.pressedStrokeColor ?: c.strokeColor, c.focusedStrokeSize ?: c.strokeSize))
            states.addState(intArrayOf(), shape(c.backgroundColor, c.strokeColor, c.strokeSize))
            background = c.rippleColor?.let { RippleDrawable(ColorStateList.valueOf(it), states, null) } ?: states
        }
        c.iconColor?.let { icon -> compoundDrawablesRelative.forEach { it?.mutate()?.setTint(icon) } }
        c.textColor?.let { normal ->
            setTextColor(ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                intArrayOf(c.disabledTextColor ?: normal, c.pressedTextColor ?: normal, normal)))
        }
    }
}
