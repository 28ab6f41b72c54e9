/*
 * Holds settings shared by animation builders: a 400 ms default duration, scale bounds from 0.2 to
 * 1.0, and a target view that subclasses may replace through setView.
 */
package animation

import android.content.Context
import android.view.View
import android.view.animation.Interpolator

abstract class BaseAnimBuilder(context: Context) {

    private val defaultDuration = 400L

    protected val minScale = 0.2f

    protected val maxScale = 1.0f

    protected var duration = defaultDuration
        private set

    protected var interpolator: Interpolator? = null
        private set

    protected var running = false
        private set

    protected var view: View? = null
        private set

    protected fun setView(view: View?) {
        this.view = view
    }

    /**
     * Returns the same builder so calls can be chained.
     */
    open fun withView(view: View): BaseAnimBuilder {
        setView(view)
        return this
    }
}
