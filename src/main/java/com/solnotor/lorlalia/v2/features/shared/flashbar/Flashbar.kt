package com.solnotor.lorlalia.v2.features.shared.flashbar

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.annotation.StringRes
import kotlin.math.abs
import android.view.Gravity as ViewGravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A short message bar laid over the top (or bottom) of the screen: a title, an optional message,
 * icon and action. It hides itself after its duration; tapping the bar tells its listener, tapping
 * the action tells the action listener.
 */
class Flashbar private constructor(private val builder: FlashbarBuilder) {

    enum class Gravity { TOP, BOTTOM }

    /** Told when the bar itself is tapped. */
    interface FlashbarListener {
        fun onClick(bar: Flashbar)
    }

    /** Told when the bar's action is tapped, or when the bar goes away. */
    interface FlashbarDismissListener {
        fun onDismiss(bar: Flashbar)
    }

    private var view: View? = null
    private val handler = Handler(Looper.getMainLooper())

    val isShowing: Boolean
        get() = view?.parent != null

    /** The bar's view is made when it is shown; this only keeps the builder chain of callers. */
    fun prepare(): Flashbar = this

    fun show() {
        val activity = builder.activity
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val bar = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.DKGRAY)
            setPadding(24, 24, 24, 24)
        }
        if (builder.showIcon && builder.icon != 0) {
            bar.addView(ImageView(activity).apply { setImageResource(builder.icon) })
        }
        val texts = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        texts.addView(TextView(activity).apply {
            text = builder.title
            setTextColor(Color.WHITE)
        })
        if (builder.message.isNotBlank()) {
            texts.addView(TextView(activity).apply {
                text = builder.message
                setTextColor(Color.WHITE)
            })
        }
        bar.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        if (builder.actionText.isNotBlank()) {
            bar.addView(TextView(activity).apply {
                text = builder.actionText
                setTextColor(Color.WHITE)
                setOnClickListener { builder.actionListener?.onDismiss(this@Flashbar) }
            })
        }
        bar.setOnClickListener { builder.listener?.onClick(this) }
        if (builder.swipeable) {
            var downX = 0f
            bar.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> downX = event.rawX
                    MotionEvent.ACTION_MOVE -> v.translationX = event.rawX - downX
                    MotionEvent.ACTION_UP -> if (abs(event.rawX - downX) > v.width / 3) dismiss() else v.translationX = 0f
                }
                false
            }
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = if (builder.gravity == Gravity.TOP) ViewGravity.TOP else ViewGravity.BOTTOM
        }
        root.addView(bar, params)
        view = bar
        if (builder.duration > 0) {
            handler.postDelayed({ dismiss() }, builder.duration)
        }
    }

    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        val bar = view ?: return
        (bar.parent as? ViewGroup)?.removeView(bar)
        view = null
        builder.dismissListener?.onDismiss(this)
    }

    /**
     * Collects the bar's content; show() puts it on screen and returns it.
     */
    class FlashbarBuilder(val activity: Activity) {
        internal var title: String = ""
        internal var message: String = ""
        internal var icon: Int = 0
        internal var showIcon: Boolean = false
        internal var duration: Long = -1L
        internal var gravity: Gravity = Gravity.BOTTOM
        internal var listener: FlashbarListener? = null
        internal var actionText: String = ""
        internal var actionListener: FlashbarDismissListener? = null
        internal var dismissListener: FlashbarDismissListener? = null
        internal var swipeable: Boolean = false

        fun setTitle(title: String) = apply { this.title = title }
        fun setMessage(message: String) = apply { this.message = message }
        fun setIcon(icon: Int) = apply { this.icon = icon; this.showIcon = this.showIcon || icon != 0 }
        fun setShowIcon(showIcon: Boolean) = apply { this.showIcon = showIcon }

        /** In milliseconds; zero or less keeps the bar until it is dismissed. */
        fun setDuration(duration: Long) = apply { this.duration = duration }
        fun setGravity(gravity: Gravity) = apply { this.gravity = gravity }
        fun setListener(listener: FlashbarListener) = apply { this.listener = listener }
        fun setActionText(actionText: String) = apply { this.actionText = actionText }
        fun setActionListener(listener: FlashbarDismissListener?) = apply { this.actionListener = listener }
        fun setTitle(@StringRes title: Int) = apply { this.title = activity.getString(title) }
        fun setActionText(@StringRes actionText: Int) = apply { this.actionText = activity.getString(actionText) }
        fun setPrimaryActionText(@StringRes actionText: Int) = setActionText(actionText)

        /** A horizontal swipe of a third of the bar's width dismisses it. */
        fun setSwipeable() = apply { this.swipeable = true }

        /** Told once the bar has gone, whether by its duration, a swipe or dismiss(). */
        fun setDismissListener(listener: FlashbarDismissListener?) = apply { this.dismissListener = listener }

        /** The bar, not shown yet. */
        fun build(): Flashbar = Flashbar(this)

        /** String-resource form of the message (the exercise screen's rating confirmation). */
        fun setMessage(message: Int) = setMessage(activity.getString(message))

        /** Hides the bar by itself: keeps a duration already set, else a short default one. */
        fun setAutoDismiss() = apply { if (duration <= 0) duration = 3000L }

        fun show(): Flashbar = Flashbar(this).also { it.show() }
    }
}
