/*
 * Shows a progress bar over inflated content according to a string state kept in LiveData, and
 * passes each state on to an optional IconStateBinder. setState posts from any thread and the
 * change reaches showState through an observer that is registered only while the view is attached.
 * A newly registered observer receives the latest value, so a state posted while detached is
 * applied on the next attach.
 */
package com.solnotor.lorlalia.ui.iconloading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solnotor.sdk.theme.widget.SolnotorFrameLayout
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.icon.IconStateBinder
import com.solnotor.lorlalia.kinectivefitnessclub.R

class IconLoadingWrapperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SolnotorFrameLayout(context, attrs, defStyleAttr) {

    private val mutableStateLiveData = MutableLiveData(STATE_IDLE)
    private val stateObserver = Observer<String> { state -> showState(state) }
    private var module: IconStateBinder? = null

    val stateLiveData: LiveData<String>
        get() = mutableStateLiveData

    /**
     * Right after setState this can still return the previous state, because the posted value is
     * delivered later on the main thread.
     */
    val state: String
        get() = mutableStateLiveData.value ?: STATE_IDLE


    init {

        inflate(context, R.layout.iconLoadingWrapper, this)

        // State changes are observed only while the view is attached to a window
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                stateLiveData.observeForever(stateObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                stateLiveData.removeObserver(stateObserver)
            }
        })
    }

    fun setState(state: String) {
        mutableStateLiveData.postValue(state)
    }

    /**
     * The binder is bound to this view before it is stored and before it is handed the current
     * state.
     */
    fun setModule(module: IconStateBinder) {
        module.bindViews(this)
        this.module = module
        applyCurrentState()
    }

    private fun applyCurrentState() {
        showState(state)
    }

    private fun showState(state: String) {


        // Only STATE_LOADING shows the progress bar; error, idle and any other string hide it.
        if (state == STATE_LOADING) {
            findViewById<ProgressBar>(R.id.iconLoadingView).makeVisible()
        } else if (state == STATE_ERROR) {
            findViewById<ProgressBar>(R.id.iconLoadingView).makeGone()
        } else {
            findViewById<ProgressBar>(R.id.iconLoadingView).makeGone()
        }


        // Null until setModule runs, so earlier states only change the progress bar.
        module?.showState(state)
    }

    companion object {
        const val STATE_IDLE = "state_idle"
        const val STATE_LOADING = "state_loading"
        const val STATE_ERROR = "state_error"
    }
}
